/*
 * Holds the views of one connected-device row, passed in through the constructor and fixed from
 * then on since every field is final; getRoot hands back rootView as the row's view for
 * ViewBinding callers.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Views of layout_item_connected. rootView and root are the same row layout.
 */
public final class ItemConnectedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout root;
    public final ImageView deviceIcon;
    public final ImageView editIcon;
    public final ImageView stateIcon;
    public final TextView deleteText;
    public final TextView nameText;
    /**
     * Arguments are taken in the field order above; passing two views of the same type in swapped
     * places, such as nameText and stateText, gives no type error.
     */
    public final TextView stateText;

    public ItemConnectedBinding(ConstraintLayout rootView, ConstraintLayout root, ImageView deviceIcon, ImageView editIcon, ImageView stateIcon, TextView deleteText, TextView nameText, TextView stateText) {
        this.rootView = rootView;
        this.root = root;
        this.deviceIcon = deviceIcon;
        this.editIcon = editIcon;
        this.stateIcon = stateIcon;
        this.deleteText = deleteText;
        this.nameText = nameText;
        this.stateText = stateText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
