package support;

import android.view.MenuItem;

/**
 * The support menu item: an item of a support menu.
 */
public interface SupportMenuItem extends MenuItem {
}
