package camera.processing;

import buffers.InputBuffer;

/**
 * Input buffer that carries a timestamp alongside its data.
 */
public final class ProcessRequest extends InputBuffer {

    public long timestampNs;

    public ProcessRequest() {
        super(1);
    }
}
