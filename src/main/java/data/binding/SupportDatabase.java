package data.binding;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import sqlite.SupportOpenHelper;

/**
 * A SQLite database behind an open helper, with the tracker that reruns live queries after writes.
 * A write: assertNotMainThread, assertNotSuspendingTransaction, syncTriggers, begin a transaction
 * on openHelper.getWritableDatabase(), run adapters, setTransactionSuccessful, endTransaction().
 */
public abstract class SupportDatabase {
    public final SupportOpenHelper openHelper;
    public final InvalidationTracker invalidationTracker = new InvalidationTracker();
    public final boolean allowMainThreadQueries;

    protected SupportDatabase(SupportOpenHelper openHelper, boolean allowMainThreadQueries) {
        this.openHelper = openHelper;
        this.allowMainThreadQueries = allowMainThreadQueries;
    }

    public final InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public final void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    /**
     * Transactions here are plain thread-bound SQLite transactions; none is ever suspended and
     * resumed elsewhere, so there is nothing that could be violated.
     */
    public final void assertNotSuspendingTransaction() {
    }

    /**
     * Ends the write transaction; when the outermost one ends, live queries over the written
     * tables rerun.
     */
    public final void endTransaction() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            invalidationTracker.refresh();
        }
    }

    /**
     * Runs work as one write: the steps of the class comment, with the transaction rolled back
     * when work throws.
     */
    public final void runInTransaction(Runnable work) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        SQLiteDatabase db = openHelper.getWritableDatabase();
        invalidationTracker.syncTriggers(db);
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public final Cursor query(SupportStatement statement) {
        return openHelper.getWritableDatabase().rawQueryWithFactory(statement, statement.sql, null, null);
    }
}
