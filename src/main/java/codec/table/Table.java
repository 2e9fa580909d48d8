/*
 * Reads a table in a FlatBuffers-style ByteBuffer: reset fixes the table offset and finds its
 * vtable, and the other methods resolve offsets relative to that table.
 */
package codec.table;

import java.nio.ByteBuffer;

public class Table {
    public com.google.flatbuffers.Utf8 cache = SharedCache.getInstance();
    public ByteBuffer bb;
    public int offset;
    public int vtableLength;
    public int vtableStart;

    public int indirect(int position) {
        return position + this.bb.getInt(position);
    }

    // Returns the vtable entry for the field, or 0 when the vtable is too short to hold it
    public int getVtableOffset(int field) {
        if (field < this.vtableLength) {
            return this.bb.getShort(this.vtableStart + field);
        }
        return 0;
    }

    /**
     * The int stored at position is subtracted to reach the vtable; for example, position 100
     * holding 12 puts the vtable at 88, and its first short is the vtable length. A null buffer
     * sets all three fields to zero.
     */
    public void reset(int position, ByteBuffer byteBuffer) {
        this.bb = byteBuffer;
        if (byteBuffer != null) {
            this.offset = position;
            int start = position - byteBuffer.getInt(position);
            this.vtableStart = start;
            this.vtableLength = this.bb.getShort(start);
            return;
        }
        this.offset = 0;
        this.vtableStart = 0;
        this.vtableLength = 0;
    }

    /**
     * field is relative to the table start. The stored int leads to the vector, and the added 4
     * skips the vector's int length prefix.
     */
    public int getVectorStart(int field) {
        int position = field + this.offset;
        return position + this.bb.getInt(position) + 4;
    }

    public int getVectorLength(int field) {
        int position = field + this.offset;
        return this.bb.getInt(position + this.bb.getInt(position));
    }
}
