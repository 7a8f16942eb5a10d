/* Stand-in for androidx.fragment.app.FragmentStateManager: the manager's handle on one fragment (c). */
package androidx.fragment.app;

public final class FragmentStateManager {
    public final Fragment c;

    public FragmentStateManager(Fragment fragment) {
        this.c = fragment;
    }
}
