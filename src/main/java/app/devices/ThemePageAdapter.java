/*
 * Feeds ViewPager2 from a list of Fragment instances already built: the page count is the list
 * size, and each position returns the element stored there.
 */
package app.devices;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class ThemePageAdapter extends FragmentStateAdapter {
    public final List pages;

    public ThemePageAdapter(FragmentManager fm, Lifecycle lifecycle, List pages) {
        super(fm, lifecycle);
        this.pages = pages;
    }

    @Override
    public final int getItemCount() {
        return pages.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // The stored instance is returned, not a new one; an element that is not a Fragment fails
        // with ClassCastException.
        return (Fragment) pages.get(position);
    }
}
