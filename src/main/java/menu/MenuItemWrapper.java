/*
 * Lets a support menu item be used wherever a framework MenuItem is expected, by forwarding each
 * call one-to-one to the wrapped item. The wrapper holds no state besides that reference, so every
 * value read through it is the item's current value, and two wrappers around one item see each
 * other's changes. Getters return the item's answers unchanged, including objects such as the
 * submenu, intent, action view and menu info, which get no wrapper of their own.
 */
package menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import support.SupportMenuItem;

/**
 * A framework MenuItem that passes every call to the support item it wraps. Setters return this
 * wrapper, so chained calls stay on the framework side. The context is not needed.
 */
public final class MenuItemWrapper implements MenuItem {
    /**
     * Fixed at construction; a null item only fails later, with a NullPointerException on the
     * first forwarded call.
     */
    public final SupportMenuItem item;

    /**
     * Of the two arguments, only the support item is kept.
     */
    public MenuItemWrapper(Context context, SupportMenuItem supportMenuItem) {
        this.item = supportMenuItem;
    }

    /**
     * Id, group and order come straight from the item, so they always match the support item's own
     * values.
     */
    @Override
    public final int getItemId() {
        return this.item.getItemId();
    }

    @Override
    public final int getGroupId() {
        return this.item.getGroupId();
    }

    @Override
    public final int getOrder() {
        return this.item.getOrder();
    }

    /**
     * The value the support setter returns is discarded; only its effect on item matters.
     */
    @Override
    public final MenuItem setTitle(CharSequence title) {
        this.item.setTitle(title);
        return this;
    }

    /**
     * The resource id is passed through unresolved; turning it into text is up to the support
     * item.
     */
    @Override
    public final MenuItem setTitle(int title) {
        this.item.setTitle(title);
        return this;
    }

    @Override
    public final CharSequence getTitle() {
        return this.item.getTitle();
    }

    @Override
    public final MenuItem setTitleCondensed(CharSequence title) {
        this.item.setTitleCondensed(title);
        return this;
    }

    @Override
    public final CharSequence getTitleCondensed() {
        return this.item.getTitleCondensed();
    }

    /**
     * Both icon setters forward to the item setter of the same argument type, drawable or resource
     * id.
     */
    @Override
    public final MenuItem setIcon(Drawable icon) {
        this.item.setIcon(icon);
        return this;
    }

    @Override
    public final MenuItem setIcon(int iconRes) {
        this.item.setIcon(iconRes);
        return this;
    }

    @Override
    public final Drawable getIcon() {
        return this.item.getIcon();
    }

    @Override
    public final MenuItem setIntent(Intent intent) {
        this.item.setIntent(intent);
        return this;
    }

    @Override
    public final Intent getIntent() {
        return this.item.getIntent();
    }

    /**
     * Sets both shortcut keys in one call; the two single-key setters below each change only one.
     */
    @Override
    public final MenuItem setShortcut(char numericChar, char alphaChar) {
        this.item.setShortcut(numericChar, alphaChar);
        return this;
    }

    @Override
    public final MenuItem setNumericShortcut(char numericChar) {
        this.item.setNumericShortcut(numericChar);
        return this;
    }

    @Override
    public final char getNumericShortcut() {
        return this.item.getNumericShortcut();
    }

    @Override
    public final MenuItem setAlphabeticShortcut(char alphaChar) {
        this.item.setAlphabeticShortcut(alphaChar);
        return this;
    }

    @Override
    public final char getAlphabeticShortcut() {
        return this.item.getAlphabeticShortcut();
    }

    @Override
    public final MenuItem setCheckable(boolean checkable) {
        this.item.setCheckable(checkable);
        return this;
    }

    @Override
    public final boolean isCheckable() {
        return this.item.isCheckable();
    }

    @Override
    public final MenuItem setChecked(boolean checked) {
        this.item.setChecked(checked);
        return this;
    }

    @Override
    public final boolean isChecked() {
        return this.item.isChecked();
    }

    @Override
    public final MenuItem setVisible(boolean visible) {
        this.item.setVisible(visible);
        return this;
    }

    @Override
    public final boolean isVisible() {
        return this.item.isVisible();
    }

    @Override
    public final MenuItem setEnabled(boolean enabled) {
        this.item.setEnabled(enabled);
        return this;
    }

    @Override
    public final boolean isEnabled() {
        return this.item.isEnabled();
    }

    @Override
    public final boolean hasSubMenu() {
        return this.item.hasSubMenu();
    }

    /**
     * The submenu is returned exactly as the item gives it, with no wrapper around it.
     */
    @Override
    public final SubMenu getSubMenu() {
        return this.item.getSubMenu();
    }

    /**
     * The listener is registered on the support item itself; the wrapper keeps no reference to it.
     */
    @Override
    public final MenuItem setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.item.setOnMenuItemClickListener(listener);
        return this;
    }

    @Override
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return this.item.getMenuInfo();
    }

    /**
     * Returns nothing, unlike the flags variant below, because MenuItem declares it void.
     */
    @Override
    public final void setShowAsAction(int actionEnum) {
        this.item.setShowAsAction(actionEnum);
    }

    @Override
    public final MenuItem setShowAsActionFlags(int actionEnum) {
        this.item.setShowAsActionFlags(actionEnum);
        return this;
    }

    /**
     * The view overload and the resource overload below each reach the matching overload of the
     * item.
     */
    @Override
    public final MenuItem setActionView(View view) {
        this.item.setActionView(view);
        return this;
    }

    @Override
    public final MenuItem setActionView(int resId) {
        this.item.setActionView(resId);
        return this;
    }

    @Override
    public final View getActionView() {
        return this.item.getActionView();
    }

    @Override
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        this.item.setActionProvider(actionProvider);
        return this;
    }

    @Override
    public final ActionProvider getActionProvider() {
        return this.item.getActionProvider();
    }

    /**
     * Expanding and collapsing report the item's own boolean result.
     */
    @Override
    public final boolean expandActionView() {
        return this.item.expandActionView();
    }

    @Override
    public final boolean collapseActionView() {
        return this.item.collapseActionView();
    }

    @Override
    public final boolean isActionViewExpanded() {
        return this.item.isActionViewExpanded();
    }

    /**
     * Like the click listener, this expand listener is handed to the item unchanged.
     */
    @Override
    public final MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        this.item.setOnActionExpandListener(listener);
        return this;
    }
}
