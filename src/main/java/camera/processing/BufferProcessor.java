/*
 * Lets subclasses work on the raw ByteBuffer: process takes the request's data buffer, requires it
 * to be non-null and hands it, along with the request, to processBuffer.
 */
package camera.processing;

import androidx.media3.common.Metadata;

import androidx.media3.common.util.Assertions;

import java.nio.ByteBuffer;

public abstract class BufferProcessor implements Processor {
    public abstract Metadata processBuffer(ProcessRequest processRequest, ByteBuffer byteBuffer);

    @Override
    public final Metadata process(ProcessRequest processRequest) {
        ByteBuffer byteBuffer = (ByteBuffer) Assertions.checkNotNull(processRequest.data);
        // Assert checks
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        // Once the checks pass, the buffer sits at position 0 and its backing array starts at
        // index 0, so processBuffer can index array() directly.
        return processBuffer(processRequest, byteBuffer);
    }
}
