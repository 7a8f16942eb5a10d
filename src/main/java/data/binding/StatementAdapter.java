package data.binding;

import sqlite.ExecutableStatement;

/**
 * Writes one entity with the SQL of createQuery. Each acquire compiles a fresh statement and tells
 * the invalidation tracker which table the SQL writes (the first `quoted` name in it).
 */
public abstract class StatementAdapter {
    public final SupportDatabase database;

    public StatementAdapter(SupportDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(ExecutableStatement statement, Object entity);

    public final ExecutableStatement acquire() {
        String sql = createQuery();
        int start = sql.indexOf('`') + 1;
        database.invalidationTracker.noteWrite(sql.substring(start, sql.indexOf('`', start)));
        return new FrameworkStatement(database.openHelper.getWritableDatabase().compileStatement(sql));
    }

    public final void release(ExecutableStatement statement) {
        ((FrameworkStatement) statement).close();
    }

    public final void execute(Object entity) {
        ExecutableStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public final long insert(Object entity) {
        ExecutableStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
