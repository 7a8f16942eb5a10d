/* Stand-in for androidx.lifecycle.Lifecycle: the states of an owner, told to its listeners on each move. */
package androidx.lifecycle;

import java.util.ArrayList;

public class Lifecycle {
    public static final int DESTROYED = 0;
    public static final int INITIALIZED = 1;
    public static final int CREATED = 2;
    public static final int STARTED = 3;
    public static final int RESUMED = 4;

    private int state = INITIALIZED;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public int getState() {
        return state;
    }

    public boolean isAtLeast(int wanted) {
        return state >= wanted;
    }

    public void setState(int newState) {
        if (state == newState || state == DESTROYED) {
            return;
        }
        state = newState;
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
        if (newState == DESTROYED) {
            listeners.clear();
        }
    }

    /**
     * Unlike AndroidX, a new listener gets no catch-up events here; it runs only on later changes.
     */
    public void addObserver(Runnable listener) {
        listeners.add(listener);
    }
}
