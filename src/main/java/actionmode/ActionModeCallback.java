package actionmode;

import android.view.MenuItem;

import menu.MenuBuilder;

/**
 * The support kind of ActionMode.Callback: told about a support action mode and its menu.
 */
public interface ActionModeCallback {
    boolean onCreateActionMode(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder);

    boolean onPrepareActionMode(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder);

    boolean onActionItemClicked(ActionModeCompat actionModeCompat, MenuItem menuItem);

    void onDestroyActionMode(ActionModeCompat actionModeCompat);
}
