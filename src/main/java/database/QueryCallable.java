/*
 * Runs a prepared select and maps every returned row to an entity list: BitmapEntity rows through
 * a FragmentRegistry owner when kind is 0, otherwise Product rows as CropConfig through a
 * ProductDao owner. Each call opens and closes its own cursor, while the statement is released
 * only in finalize, so the same callable can be called more than once.
 */
package database;

import android.database.Cursor;

import entity.BitmapEntity;
import entity.CropConfig;

import data.binding.SupportDatabase;
import data.binding.SupportStatement;

import viewbinding.ViewBinding;

import util.BleUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    // 0: BitmapEntity rows, otherwise Product rows
    public final int kind;
    public final Object owner;
    public final SupportStatement query;

    /**
     * owner must match kind: a FragmentRegistry built with AppDatabase for 0, a ProductDao built
     * with SupportDatabase otherwise, or the cast in queryRows throws.
     */
    public QueryCallable(ViewBinding owner, SupportStatement supportStatement, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = supportStatement;
    }

    public final ArrayList queryRows() {
        int kind = this.kind;
        SupportStatement query = this.query;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // In its AppDatabase role the registry keeps the database in holder.
                Cursor query2 = ((SupportDatabase) ((FragmentRegistry) owner).holder).query(query);
                try {
                    int columnIndex = BleUtils.columnIndex(query2, "id");
                    int columnIndex2 = BleUtils.columnIndex(query2, "filename");
                    int columnIndex3 = BleUtils.columnIndex(query2, "type");
                    // The list is sized to the cursor's row count up front; an empty result
                    // returns an empty list rather than null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string = null;
                        if (!query2.isNull(columnIndex2)) {
                            string = query2.getString(columnIndex2);
                        }
                        int i = query2.getInt(columnIndex3);
                        BitmapEntity bitmapEntity = new BitmapEntity(string, i);
                        // The id column is applied after construction because the constructor
                        // takes only filename and type.
                        bitmapEntity.id = query2.getInt(columnIndex);
                        arrayList.add(bitmapEntity);
                    }
                    // The cursor is closed on success and again in the catch before rethrowing, so
                    // a failed mapping does not leave it open; the statement stays usable.
                    query2.close();
                    return arrayList;
                } catch (Throwable th) {
                    query2.close();
                    throw th;
                }
            default:
                Cursor query3 = ((SupportDatabase) ((ProductDao) owner).database).query(query);
                try {
                    int columnIndex4 = BleUtils.columnIndex(query3, "id");
                    int columnIndex5 = BleUtils.columnIndex(query3, "name");
                    int columnIndex6 = BleUtils.columnIndex(query3, "mac");
                    int columnIndex7 = BleUtils.columnIndex(query3, "type");
                    int columnIndex8 = BleUtils.columnIndex(query3, "model");
                    int columnIndex9 = BleUtils.columnIndex(query3, "width");
                    int columnIndex10 = BleUtils.columnIndex(query3, "height");
                    int columnIndex11 = BleUtils.columnIndex(query3, "isAutoConnected");
                    ArrayList arrayList2 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        String string2 = null;
                        if (!query3.isNull(columnIndex5)) {
                            string2 = query3.getString(columnIndex5);
                        }
                        String string3 = query3.isNull(columnIndex6) ? null : query3.getString(columnIndex6);
                        int i2 = query3.getInt(columnIndex7);
                        int i3 = query3.getInt(columnIndex8);
                        int i4 = query3.getInt(columnIndex9);
                        int i5 = query3.getInt(columnIndex10);
                        // Any non-zero integer reads as true for isAutoConnected, matching the 1
                        // or 0 written by the adapters.
                        boolean z = query3.getInt(columnIndex11) != 0;
                        CropConfig cropConfig = new CropConfig(string2, string3, i2, i3, i4, i5, z);
                        cropConfig.id = query3.getInt(columnIndex4);
                        arrayList2.add(cropConfig);
                    }
                    query3.close();
                    return arrayList2;
                } catch (Throwable th2) {
                    query3.close();
                    throw th2;
                }
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return queryRows();
            default:
                return queryRows();
        }
    }

    @Override
    public final void finalize() {
        int kind = this.kind;
        SupportStatement query = this.query;
        switch (kind) {
            case 0:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
