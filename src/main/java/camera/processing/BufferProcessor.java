package camera.processing;

import model.ProcessResult;

import checks.Checks;

import java.nio.ByteBuffer;

public abstract class BufferProcessor implements Processor {
    public abstract ProcessResult processBuffer(ProcessRequest processRequest, ByteBuffer byteBuffer);

    @Override
    public final ProcessResult process(ProcessRequest processRequest) {
        // data must be non-null, at position 0 and array-backed with zero array offset. Subclasses
        // can then treat backing-array indices as buffer indices.
        ByteBuffer byteBuffer = (ByteBuffer) Checks.checkNotNull(processRequest.data);
        // Assert checks
        Checks.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return processBuffer(processRequest, byteBuffer);
    }
}
