/* Stand-in for androidx.fragment.app.FragmentStateManager: the manager's handle on one fragment. */
package androidx.fragment.app;

public final class FragmentStateManager {
    public final Fragment mFragment;

    public FragmentStateManager(Fragment fragment) {
        this.mFragment = fragment;
    }
}
