package metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The root table of emoji metadata in FlatBuffer form (see MetadataTable). Layout: root field 6 is
 * the list, a vector of offsets to item tables; item field 4 is the emoji's id code point and item
 * field 10 a vector of the int code points of its sequence.
 */
public final class MetadataReader extends MetadataTable {

    public MetadataReader(ByteBuffer buffer) {
        // The first int of a FlatBuffer is the offset of its root table. order() runs first.
        super(buffer.order(ByteOrder.LITTLE_ENDIAN), buffer.getInt(buffer.position()) + buffer.position());
    }
}
