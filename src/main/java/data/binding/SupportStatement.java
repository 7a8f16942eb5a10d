package data.binding;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.List;

/**
 * A query and its arguments, collected in a list until SupportDatabase.query binds them to the
 * compiled query.
 */
public final class SupportStatement extends ProgramBinder implements SQLiteDatabase.CursorFactory {
    public final String sql;
    public final int argCount;

    private SupportStatement(String sql, int argCount) {
        super();
        this.sql = sql;
        this.argCount = argCount;
    }

    public static SupportStatement acquire(String sql, int argCount) {
        return new SupportStatement(sql, argCount);
    }

    /**
     * Drops the collected arguments.
     */
    public final void release() {
        ((List<Object>) target).clear();
    }

    /**
     * Binds the first argCount arguments to the compiled query; one never bound is NULL.
     */
    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        List<Object> args = (List<Object>) target;
        for (int i = 1; i <= argCount; i++) {
            DatabaseUtils.bindObjectToProgram(query, i, i <= args.size() ? args.get(i - 1) : null);
        }
        return new SQLiteCursor(driver, editTable, query);
    }
}
