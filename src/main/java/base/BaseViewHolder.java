package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of the app's lists.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
