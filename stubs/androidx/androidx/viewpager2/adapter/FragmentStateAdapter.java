/*
 * Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: getItemCount() is the page count
 * and createFragment(position) makes a page, once; its fragment manager hosts the pages.
 */
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public abstract class FragmentStateAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getItemCount();

    public abstract Fragment createFragment(int position);

    /** Shows page position in container (resumed) and lets the other made pages rest (started). */
    public void show(ViewGroup container, int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment page = fragments.valueAt(i);
            if (fragments.keyAt(i) != position) {
                fragmentManager.show(page, container, Lifecycle.STARTED);
                if (page.getView() != null) {
                    page.getView().setVisibility(android.view.View.GONE);
                }
            }
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }
        fragmentManager.show(fragment, container, Lifecycle.RESUMED);
        if (fragment.getView() != null) {
            fragment.getView().setVisibility(android.view.View.VISIBLE);
        }
    }
}
