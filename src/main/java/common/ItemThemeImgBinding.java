/*
 * Holds the views of one theme image item. The caller supplies the root, an inner container and
 * its image, rather than the binding looking them up by id.
 */
package common;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Views of layout_item_theme_img. The two int arguments are not used.
 */
public final class ItemThemeImgBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ImageView imageView;

    public ItemThemeImgBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView imageView, int arg3, int arg4) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
    }

    /**
     * Returns rootView, the outer layout, and not container.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
