// Stand-in for androidx.emoji2.text's emoji metadata (obfuscated q): entry i of a metadata index's list.
package androidx.emoji2.text;

import database.ProductDao;

import metadata.MetadataReader;
import metadata.MetadataTable;

public final class q_2 {
    public final int i;
    // The item table of this entry: element i of the reader's list vector (field 6).
    private final MetadataTable table;

    public q_2(ProductDao index, int i) {
        this.i = i;
        MetadataReader reader = (MetadataReader) index.database;
        int element = reader.vector(6) + 4 + i * 4;
        this.table = new MetadataTable(reader.buffer, reader.buffer.getInt(element) + element);
    }

    public final MetadataTable c() {
        return table;
    }

    /**
     * How many code points the entry's sequence (item field 10) has.
     */
    public final int b() {
        int vector = table.vector(10);
        return vector != 0 ? table.buffer.getInt(vector) : 0;
    }

    /**
     * Code point j of the entry's sequence.
     */
    public final int codepointAt(int j) {
        return table.buffer.getInt(table.vector(10) + 4 + j * 4);
    }
}
