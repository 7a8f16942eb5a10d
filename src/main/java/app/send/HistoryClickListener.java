/*
 * Toggles the history list between browsing and edit mode on HistoryActivity. The edit icon and
 * the edit action bar swap visibility, and the adapter's editMode flag is switched.
 */
package app.send;

import android.view.View;
import android.widget.ImageView;

import com.findn.yjwl.ui.activity.HistoryActivity;

/**
 * Action 0 goes back, 1 enters edit mode, and any other value leaves it.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    public final int action;

    public HistoryClickListener(HistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HistoryActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                ImageView imageView = activity.binding.ivEdit;
                // Visibility 4 (INVISIBLE) hides the icon but keeps its place, so the toolbar does
                // not shift.
                imageView.setVisibility(4);
                activity.binding.editActions.setVisibility(0);
                // The flag is set before the adapter is notified.
                activity.adapter.editMode = true;
                // notifyDataSetChanged rebinds every row, so each row reads the new editMode
                // value.
                activity.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                ImageView imageView2 = activity.binding.ivEdit;
                imageView2.setVisibility(0);
                activity.binding.editActions.setVisibility(4);
                // Leaving edit mode mirrors entering it, with the flag again cleared before the
                // rows are rebound.
                activity.adapter.editMode = false;
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
