/*
 * Adapts a support action mode to the framework's ActionMode type, so code that expects the
 * framework class can drive it. Every setter, getter, invalidate and finish is forwarded unchanged
 * to the wrapped ActionModeCompat, which owns all the state. Beyond the context and the wrapped
 * mode the wrapper keeps nothing of its own, and the menu is the only value converted on the way
 * out.
 */
package actionmode;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import menu.MenuWrapper;

/**
 * A framework ActionMode that passes every call to the support action mode it wraps.
 */
public final class ActionModeWrapper extends ActionMode {
    public final Context context;
    public final ActionModeCompat actionMode;

    public ActionModeWrapper(Context context, ActionModeCompat actionModeCompat) {
        this.context = context;
        this.actionMode = actionModeCompat;
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionMode.setTitle(title);
    }

    @Override
    public final void setTitle(int resId) {
        this.actionMode.setTitle(resId);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionMode.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitle(int resId) {
        this.actionMode.setSubtitle(resId);
    }

    @Override
    public final void setCustomView(View view) {
        this.actionMode.setCustomView(view);
    }

    @Override
    public final void invalidate() {
        this.actionMode.invalidate();
    }

    @Override
    public final void finish() {
        this.actionMode.finish();
    }

    /**
     * Each call builds a new MenuWrapper around the same support menu, so two calls return
     * different objects over one set of items.
     */
    @Override
    public final Menu getMenu() {
        // The framework side only ever sees the support menu through a framework Menu.
        return new MenuWrapper(this.context, this.actionMode.getMenu());
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionMode.getTitle();
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionMode.getSubtitle();
    }

    @Override
    public final View getCustomView() {
        return this.actionMode.getCustomView();
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return this.actionMode.getMenuInflater();
    }
}
