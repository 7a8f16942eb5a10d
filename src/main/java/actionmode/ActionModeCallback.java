package actionmode;

import android.view.MenuItem;

import menu.MenuBuilder;

/**
 * The support kind of ActionMode.Callback: told about a support action mode and its menu.
 */
public interface ActionModeCallback {
    boolean onCreateActionMode2(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder);

    boolean onPrepareActionMode2(ActionModeCompat actionModeCompat, MenuBuilder menuBuilder);

    boolean onActionItemClicked2(ActionModeCompat actionModeCompat, MenuItem menuItem);

    void onDestroyActionMode2(ActionModeCompat actionModeCompat);
}
