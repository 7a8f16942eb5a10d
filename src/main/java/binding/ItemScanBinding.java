/*
 * Holds the views of one scan-result row, fixed at construction, with getRoot handing back
 * rootView for ViewBinding callers.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Views of layout_item_scan. rootView and root are the same row layout.
 */
public final class ItemScanBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView actionText;
    public final ConstraintLayout root;
    public final TextView macText;
    public final TextView nameText;
    public final TextView rssiText;

    /**
     * The four TextViews share one type, so swapping actionText, macText, nameText or rssiText in
     * a call still compiles and only shows up as wrong text.
     */
    public ItemScanBinding(ConstraintLayout rootView, TextView actionText, ConstraintLayout root, TextView macText, TextView nameText, TextView rssiText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.root = root;
        this.macText = macText;
        this.nameText = nameText;
        this.rssiText = rssiText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
