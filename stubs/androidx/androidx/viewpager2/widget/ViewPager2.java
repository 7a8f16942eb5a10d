/*
 * Stand-in for androidx.viewpager2.widget.ViewPager2: shows one page of its adapter at a time and
 * tells its callbacks which page is shown.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class ViewPager2 extends FrameLayout {
    private FragmentStateAdapter adapter;
    private int currentItem;
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStateAdapter adapter) {
        this.adapter = adapter;
        adapter.show(this, currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** There is no scroll animation here, so smoothScroll changes nothing. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getItemCount()) {
            return;
        }
        currentItem = item;
        adapter.show(this, item);
        for (OnPageChangeCallback callback : callbacks) {
            callback.onPageSelected(item);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public interface OnPageChangeCallback {
        void onPageSelected(int position);
    }
}
