package data.binding;

import f1.h_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Keeps its own copy of each bound argument, then passes the call on unchanged to the delegate.
 */
public final class BindRecorder implements h_2 {
    public final Executor executor;
    public final h_2 delegate;
    public final ArrayList<Object> bindings = new ArrayList<>();

    public BindRecorder(h_2 delegate, String sql, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void d(int index, byte[] value) {
        recordBinding(index, value);
        delegate.d(index, value);
    }

    @Override
    public final void h(int index, double value) {
        recordBinding(index, value);
        delegate.h(index, value);
    }

    @Override
    public final void f(String value, int index) {
        recordBinding(index, value);
        delegate.f(value, index);
    }

    @Override
    public final void o(int index, long value) {
        recordBinding(index, value);
        delegate.o(index, value);
    }

    @Override
    public final void e(int index) {
        recordBinding(index, null);
        delegate.e(index);
    }

    /**
     * The index is 1-based and gaps are padded with nulls, so binding index 2 first leaves [null,
     * value]. A second bind at the same index overwrites the first.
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
    public final int s() {
        // The task is queued before the delegate runs, so it can run before, during or after the
        // delegate call.
        StatementTask task = new StatementTask(this, 0);
        executor.execute(task);
        return delegate.s();
    }

    @Override
    public final long n() {
        StatementTask task = new StatementTask(this, 1);
        executor.execute(task);
        return delegate.n();
    }

    @Override
    public final void close() throws IOException {
        delegate.close();
    }
}
