/*
 * Lets a support menu be used as a framework Menu by forwarding each call, with the same
 * arguments, to the wrapped menu. Items and submenus come back exactly as the support menu returns
 * them, with no MenuItemWrapper around them. The wrapper keeps no state of its own, so adding,
 * removing and grouping through it change the support menu directly, and its size and items are
 * seen at once through both.
 */
package menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * A framework Menu that passes every call to the support menu it wraps. The context is not needed,
 * as the support menu's items are already framework items.
 */
public final class MenuWrapper implements Menu {
    /**
     * Every method reads or changes this menu; it is set once and never replaced.
     */
    public final MenuBuilder menu;

    /**
     * The context argument is dropped.
     */
    public MenuWrapper(Context context, MenuBuilder menuBuilder) {
        this.menu = menuBuilder;
    }

    /**
     * The four add overloads map to the support menu's overloads of the same signature.
     */
    @Override
    public final MenuItem add(CharSequence title) {
        return this.menu.add(title);
    }

    @Override
    public final MenuItem add(int titleRes) {
        return this.menu.add(titleRes);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return this.menu.add(groupId, itemId, order, title);
    }

    @Override
    public final MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return this.menu.add(groupId, itemId, order, titleRes);
    }

    @Override
    public final SubMenu addSubMenu(CharSequence title) {
        return this.menu.addSubMenu(title);
    }

    @Override
    public final SubMenu addSubMenu(int titleRes) {
        return this.menu.addSubMenu(titleRes);
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return this.menu.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return this.menu.addSubMenu(groupId, itemId, order, titleRes);
    }

    /**
     * All eight arguments pass through in order; outSpecificItems is the caller's own array, so
     * anything the support menu writes into it is visible to the caller, and the returned count
     * comes back untouched.
     */
    @Override
    public final int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return this.menu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    /**
     * Removal is by item id or by group id, and both act on the support menu itself.
     */
    @Override
    public final void removeItem(int id) {
        this.menu.removeItem(id);
    }

    @Override
    public final void removeGroup(int groupId) {
        this.menu.removeGroup(groupId);
    }

    @Override
    public final void clear() {
        this.menu.clear();
    }

    @Override
    public final void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        this.menu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public final void setGroupVisible(int group, boolean visible) {
        this.menu.setGroupVisible(group, visible);
    }

    @Override
    public final void setGroupEnabled(int group, boolean enabled) {
        this.menu.setGroupEnabled(group, enabled);
    }

    @Override
    public final boolean hasVisibleItems() {
        return this.menu.hasVisibleItems();
    }

    @Override
    public final MenuItem findItem(int id) {
        return this.menu.findItem(id);
    }

    @Override
    public final int size() {
        return this.menu.size();
    }

    /**
     * No bounds check is done here; index range rules are the support menu's.
     */
    @Override
    public final MenuItem getItem(int index) {
        return this.menu.getItem(index);
    }

    @Override
    public final void close() {
        this.menu.close();
    }

    /**
     * Shortcut handling, including key matching, is left entirely to the support menu.
     */
    @Override
    public final boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return this.menu.performShortcut(keyCode, event, flags);
    }

    @Override
    public final boolean isShortcutKey(int keyCode, KeyEvent event) {
        return this.menu.isShortcutKey(keyCode, event);
    }

    @Override
    public final boolean performIdentifierAction(int id, int flags) {
        return this.menu.performIdentifierAction(id, flags);
    }

    @Override
    public final void setQwertyMode(boolean isQwerty) {
        this.menu.setQwertyMode(isQwerty);
    }
}
