package base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of the app's lists: its rows are BaseViewHolders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
}
