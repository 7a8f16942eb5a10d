/*
 * Hands callers a writable SQLite database from whichever helper implements it.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public interface SupportOpenHelper {
    SQLiteDatabase getWritableDatabase();
}
