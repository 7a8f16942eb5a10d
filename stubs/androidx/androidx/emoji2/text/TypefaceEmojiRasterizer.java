// Stand-in for androidx.emoji2.text.TypefaceEmojiRasterizer, the emoji metadata: entry index of a
// metadata index's list.
package androidx.emoji2.text;

import database.ProductDao;

import metadata.MetadataReader;
import metadata.MetadataTable;

public final class TypefaceEmojiRasterizer {
    public final int index;
    // The item table of this entry: element index of the reader's list vector (field 6).
    private final MetadataTable table;

    public TypefaceEmojiRasterizer(ProductDao repo, int index) {
        this.index = index;
        MetadataReader reader = (MetadataReader) repo.database;
        int element = reader.vector(6) + 4 + index * 4;
        this.table = new MetadataTable(reader.buffer, reader.buffer.getInt(element) + element);
    }

    public final MetadataTable getMetadataItem() {
        return table;
    }

    /**
     * How many code points the entry's sequence (item field 10) has.
     */
    public final int getCodepointsLength() {
        int vector = table.vector(10);
        return vector != 0 ? table.buffer.getInt(vector) : 0;
    }

    /**
     * Code point j of the entry's sequence.
     */
    public final int getCodepointAt(int j) {
        return table.buffer.getInt(table.vector(10) + 4 + j * 4);
    }
}
