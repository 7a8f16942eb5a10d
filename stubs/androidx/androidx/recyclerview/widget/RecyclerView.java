/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling list that makes and binds one
 * row holder per adapter item (no recycling), laid out by its layout manager (a column, or a grid
 * of spanCount columns), and redrawn on notifyDataSetChanged.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private LinearLayoutManager layoutManager;
    private Adapter adapter;
    ItemTouchHelper touchHelper;
    public final ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        refresh();
    }

    public void setAdapter(Adapter adapter) {
        // A null adapter throws here, while AndroidX accepts null to clear the list.
        this.adapter = adapter;
        adapter.recyclerView = this;
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        rows.setOrientation(layoutManager.orientation);
        int span = layoutManager.spanCount();
        LinearLayout line = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every adapter item gets a fresh holder on each refresh, and onCreateViewHolder gets
            // no view type. AndroidX creates holders only for visible rows, reuses them, and
            // passes a viewType.
            ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            if (span == 1) {
                rows.addView(holder.itemView);
                continue;
            }
            if (position % span == 0) {
                line = new LinearLayout(getContext());
                rows.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            line.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (line != null) {
            line.setWeightSum(span);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchHelper != null) {
            touchHelper.track(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(RecyclerView parent);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
