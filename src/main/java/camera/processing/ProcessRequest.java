/*
 * A decoder input buffer that carries an extra timestampNs value next to its data.
 */
package camera.processing;

import androidx.media3.decoder.DecoderInputBuffer;

public final class ProcessRequest extends DecoderInputBuffer {

    public long timestampNs;

    public ProcessRequest() {
        super(1);
    }
}
