/*
 * Wraps an ExecutableStatement so every bound argument is kept in a list as well as passed on.
 * Each bind call records the value at its 1-based position, then forwards the same call to the
 * delegate. Both execute methods give a StatementTask, tagged 0 for an update or delete and 1 for
 * an insert, to the executor before running the delegate and returning its result. close only
 * closes the delegate, and the recorded list is kept.
 */
package data.binding;

import sqlite.ExecutableStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class BindRecorder implements ExecutableStatement {
    public final Executor executor;
    public final ExecutableStatement delegate;
    public final ArrayList<Object> bindings = new ArrayList<>();

    public BindRecorder(ExecutableStatement delegate, String sql, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        recordBinding(index, value);
        delegate.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        recordBinding(index, value);
        delegate.bindDouble(index, value);
    }

    @Override
    public final void bindString(String value, int index) {
        recordBinding(index, value);
        delegate.bindString(value, index);
    }

    @Override
    public final void bindLong(int index, long value) {
        recordBinding(index, value);
        delegate.bindLong(index, value);
    }

    @Override
    public final void bindNull(int index) {
        recordBinding(index, null);
        delegate.bindNull(index);
    }

    /**
     * Turns the 1-based SQL index into a list slot and pads with nulls up to it. For example,
     * binding index 3 into an empty list adds three nulls and then sets slot 2. Rebinding an index
     * overwrites its slot, and index 0 or below makes set throw.
     */
    public final void recordBinding(int index, Object value) {
        int idx = index - 1;
        if (idx >= bindings.size()) {
            for (int i = bindings.size(); i <= idx; i++) {
                bindings.add(null);
            }
        }
        bindings.set(idx, value);
    }

    @Override
    public final int executeUpdateDelete() {
        // The task is handed to the executor before the delegate runs, and the returned row count
        // comes only from the delegate.
        StatementTask task = new StatementTask(this, 0);
        executor.execute(task);
        return delegate.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        StatementTask task = new StatementTask(this, 1);
        executor.execute(task);
        return delegate.executeInsert();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }
}
