/*
 * Keeps the third theme page's outer layout and list exactly as passed in; getRoot returns the
 * layout, and no view lookup or null check happens here.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewBinding;

/**
 * Views of fragment_theme3.
 */
public final class FragmentTheme3Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView rvTheme;

    public FragmentTheme3Binding(ConstraintLayout rootView, RecyclerView rvTheme) {
        this.rootView = rootView;
        this.rvTheme = rvTheme;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
