/*
 * Stand-in for androidx.lifecycle.MutableLiveData. setValue(v) sets the value and tells the
 * observers, on the main thread (a call from another thread is posted there, as postValue would).
 * An observer hears a value only while its owner is started, and is dropped when its owner is
 * destroyed.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MutableLiveData {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Object value;
    private int version;
    private final ArrayList<Binding> bindings = new ArrayList<>();

    public MutableLiveData(Object value) {
        this.value = value;
    }

    /** No value yet: observers hear nothing until the first setValue(). */
    public MutableLiveData() {
        this.version = -1;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> setValue(newValue));
            return;
        }
        value = newValue;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) {
            binding.dispatch();
        }
    }

    public void observe(LifecycleOwner owner, Observer observer) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getState() == Lifecycle.DESTROYED) {
            return;
        }
        Binding binding = new Binding(lifecycle, observer);
        boolean first = bindings.isEmpty();
        bindings.add(binding);
        lifecycle.addObserver(binding);
        if (first) {
            onActive();
        }
        binding.dispatch();
    }

    /** Called when the first observer is added. */
    protected void onActive() {
    }

    private final class Binding implements Runnable {
        final Lifecycle lifecycle;
        final Observer observer;
        int seen = -1;

        Binding(Lifecycle lifecycle, Observer observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
        }

        @Override
        public void run() {
            if (lifecycle.getState() == Lifecycle.DESTROYED) {
                bindings.remove(this);
                return;
            }
            dispatch();
        }

        void dispatch() {
            if (lifecycle.isAtLeast(Lifecycle.STARTED) && seen < version && bindings.contains(this)) {
                seen = version;
                observer.onChanged(value);
            }
        }
    }
}
