package viewbinding;

import android.view.View;

/**
 * A class holding the views of one inflated layout.
 */
public interface ViewBinding {
    View getRoot();
}
