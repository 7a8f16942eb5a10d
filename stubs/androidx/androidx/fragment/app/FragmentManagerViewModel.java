/* Stand-in for androidx.fragment.app.FragmentManagerViewModel: the fragments retained across recreation. */
package androidx.fragment.app;

import java.util.HashMap;

public final class FragmentManagerViewModel {
    private final HashMap<String, Fragment> retained = new HashMap<>();

    public void removeRetainedFragment(Fragment fragment) {
        retained.remove(fragment.mWho);
    }
}
