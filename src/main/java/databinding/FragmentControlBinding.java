/*
 * Carries the control page's views, already found by the caller and passed into the constructor,
 * which only stores them; getRoot returns the outer layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Views of fragment_control: the connected-device card and the four send entries.
 */
public final class FragmentControlBinding implements ViewBinding {
    /**
     * The layout getRoot returns; nothing here checks that the other views sit inside it.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clConnected;
    public final ConstraintLayout clContact;
    public final ConstraintLayout clHistory;
    public final ConstraintLayout clLocal;
    public final ConstraintLayout clText;
    public final ImageView ivDevice;
    public final ImageView ivState;
    public final TextView tvName;
    public final TextView tvState;

    /**
     * Arguments are stored in declaration order with no lookup or null check. Six of them are
     * ConstraintLayout, so swapping two compiles silently and wires the wrong row.
     */
    public FragmentControlBinding(ConstraintLayout rootView, ConstraintLayout clConnected, ConstraintLayout clContact, ConstraintLayout clHistory, ConstraintLayout clLocal, ConstraintLayout clText, ImageView ivDevice, ImageView ivState, TextView tvName, TextView tvState) {
        this.rootView = rootView;
        this.clConnected = clConnected;
        this.clContact = clContact;
        this.clHistory = clHistory;
        this.clLocal = clLocal;
        this.clText = clText;
        this.ivDevice = ivDevice;
        this.ivState = ivState;
        this.tvName = tvName;
        this.tvState = tvState;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
