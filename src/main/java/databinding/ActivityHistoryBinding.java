/*
 * Looks up the back and edit icons, the edit actions area and the history grid in the
 * activity_history root; HistoryActivity wires each to a listener or the adapter right after
 * construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.findn.findxeink.R;

import viewbinding.ViewBinding;

/**
 * The views of activity_history.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    public final View root;
    public final ImageView ivBack;
    public final ImageView ivEdit;
    public final View editActions;
    public final RecyclerView rvHistory;

    public ActivityHistoryBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.iv_back);
        this.ivEdit = root.findViewById(R.id.iv_edit);
        this.editActions = root.findViewById(R.id.edit_actions);
        this.rvHistory = root.findViewById(R.id.rv_history);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
