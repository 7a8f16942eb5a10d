package data.binding;

import android.util.Log;

/**
 * Queued by BindRecorder when its statement runs: logs the arguments bound for that run.
 */
public final class StatementTask implements Runnable {
    public final BindRecorder recorder;
    // 0: executeUpdateDelete, 1: executeInsert
    public final int kind;

    public StatementTask(BindRecorder recorder, int kind) {
        this.recorder = recorder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.d("BindRecorder", (kind == 0 ? "executeUpdateDelete " : "executeInsert ") + recorder.bindings);
    }
}
