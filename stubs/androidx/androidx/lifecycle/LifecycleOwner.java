/* Stand-in for androidx.lifecycle.LifecycleOwner: anything with a lifecycle (v_2). */
package androidx.lifecycle;

public interface LifecycleOwner {
    v_2 getLifecycle();
}
