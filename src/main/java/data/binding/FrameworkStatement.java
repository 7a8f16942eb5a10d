package data.binding;

import android.database.sqlite.SQLiteStatement;

import sqlite.ExecutableStatement;

/**
 * A compiled SQLiteStatement: the binds go to it, and it runs as an update/delete or an insert.
 */
public final class FrameworkStatement extends ProgramBinder implements ExecutableStatement {
    public FrameworkStatement(SQLiteStatement sqLiteStatement) {
        super(sqLiteStatement);
    }

    @Override
    public final int executeUpdateDelete() {
        return ((SQLiteStatement) target).executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        return ((SQLiteStatement) target).executeInsert();
    }
}
