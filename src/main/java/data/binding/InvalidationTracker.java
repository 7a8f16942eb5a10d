package data.binding;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * Reruns live queries after a write: syncTriggers starts a write, each statement adapter notes the
 * table it writes, and the end of the write reruns every active live query over one of those
 * tables. Notes are kept per thread, as a transaction belongs to its thread. Table names compare
 * case-insensitively, as SQLite's do.
 */
public final class InvalidationTracker {
    private final ThreadLocal<HashSet<String>> written = ThreadLocal.withInitial(HashSet::new);
    private final ArrayList<LiveQuery> active = new ArrayList<>();

    /**
     * A write is about to begin on db. Outside a transaction, the notes of earlier writes are
     * dropped; inside one, its notes are kept until it ends.
     */
    public final void syncTriggers(SQLiteDatabase db) {
        if (!db.inTransaction()) {
            written.get().clear();
        }
    }

    public final void noteWrite(String table) {
        written.get().add(table.toLowerCase());
    }

    /**
     * Called when this thread's write transaction has ended.
     */
    public final void refresh() {
        HashSet<String> tables = written.get();
        ArrayList<LiveQuery> stale = new ArrayList<>();
        synchronized (active) {
            for (LiveQuery liveQuery : active) {
                for (String table : liveQuery.tables) {
                    if (tables.contains(table.toLowerCase())) {
                        stale.add(liveQuery);
                        break;
                    }
                }
            }
        }
        tables.clear();
        for (LiveQuery liveQuery : stale) {
            liveQuery.run();
        }
    }

    /**
     * The callable's result, computed when the first observer arrives and again after each write
     * to one of tables.
     */
    public final MutableLiveData createLiveData(String[] tables, Callable callable) {
        return new LiveQuery(tables, callable);
    }

    private final class LiveQuery extends MutableLiveData {
        final String[] tables;
        final Callable callable;

        LiveQuery(String[] tables, Callable callable) {
            super();
            this.tables = tables;
            this.callable = callable;
        }

        @Override
        protected void onActive() {
            synchronized (active) {
                active.add(this);
            }
            run();
        }

        void run() {
            try {
                setValue(callable.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
