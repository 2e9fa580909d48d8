/*
 * A one-method contract that turns a ProcessRequest into Metadata; BufferProcessor implements it.
 */
package camera.processing;

import androidx.media3.common.Metadata;

public interface Processor {
    Metadata process(ProcessRequest processRequest);
}
