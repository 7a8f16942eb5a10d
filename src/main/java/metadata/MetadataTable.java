package metadata;

import java.nio.ByteBuffer;

/**
 * A FlatBuffer table at position in a little-endian buffer. The table starts with an int that,
 * subtracted from position, gives its vtable: a short vtable size in bytes, a short table size,
 * then one short per field (field n at vtable offset 4 + 2n) holding the field's offset from
 * position, or 0 when absent. Vector fields hold an int offset, from where it is stored, to the
 * vector: an int length followed by its elements.
 */
public class MetadataTable {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /**
     * The offset from position of the field at vtableOffset, or 0 when absent.
     */
    public final int offset(int vtableOffset) {
        int vtable = this.position - this.buffer.getInt(this.position);
        return vtableOffset < this.buffer.getShort(vtable) ? this.buffer.getShort(vtable + vtableOffset) : 0;
    }

    /**
     * Where the vector field at vtableOffset starts (its length), or 0 when absent.
     */
    public final int vector(int vtableOffset) {
        int field = offset(vtableOffset);
        if (field == 0) {
            return 0;
        }
        return this.buffer.getInt(field + this.position) + field + this.position;
    }
}
