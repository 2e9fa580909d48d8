package camera.processing;

import androidx.media3.extractor.metadata.MetadataInputBuffer;

/**
 * Input buffer that carries a timestamp alongside its data.
 */
public final class ProcessRequest extends MetadataInputBuffer {

    public long timestampNs;

    public ProcessRequest() {
        super(1);
    }
}
