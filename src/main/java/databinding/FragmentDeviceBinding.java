/*
 * Holds the device page's add icon and list, handed in by the caller; the constructor stores them
 * as given and getRoot returns the outer layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

/**
 * Views of fragment_device.
 */
public final class FragmentDeviceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivAdd;
    public final RecyclerView rvConnected;

    /**
     * No lookup happens here, so a null argument stays null.
     */
    public FragmentDeviceBinding(ConstraintLayout rootView, ImageView ivAdd, RecyclerView rvConnected) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.rvConnected = rvConnected;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
