package app.devices;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.v_2;
import androidx.viewpager2.adapter.d_2;

import java.util.List;

/**
 * The page count is the size of pages. The list is held by reference, so changing it changes the
 * count.
 */
public final class ThemePageAdapter extends d_2 {
    public final List pages;

    public ThemePageAdapter(s0_2 fm, v_2 lifecycle, List pages) {
        super(fm, lifecycle);
        this.pages = pages;
    }

    @Override
    public final int a() {
        return pages.size();
    }
}
