/*
 * Stand-in for androidx.recyclerview.widget.ItemTouchHelper: a horizontal swipe across a row of the
 * attached list calls the callback's onSwiped with the row's holder and the direction.
 */
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    private final Callback callback;
    private RecyclerView.ViewHolder touched;
    private float downX;
    private float downY;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.touchHelper = this;
    }

    void track(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            downX = event.getRawX();
            downY = event.getRawY();
            Rect bounds = new Rect();
            for (RecyclerView.ViewHolder holder : recyclerView.holders) {
                if (holder.itemView.getGlobalVisibleRect(bounds) && bounds.contains((int) downX, (int) downY)) {
                    touched = holder;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && touched != null) {
            float dx = event.getRawX() - downX;
            int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            // Any horizontal move past the touch slop counts as a swipe here. AndroidX's helper
            // needs the swipe threshold (half the row width by default) or a fling, and checks the
            // callback's allowed directions.
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                callback.onSwiped(touched, dx < 0 ? LEFT : RIGHT);
            }
            touched = null;
        }
    }

    public abstract static class Callback {
        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);
    }
}
