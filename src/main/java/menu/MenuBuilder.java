package menu;

import android.view.Menu;

/**
 * The support menu: a Menu that support action modes hand to their callbacks.
 */
public interface MenuBuilder extends Menu {
}
