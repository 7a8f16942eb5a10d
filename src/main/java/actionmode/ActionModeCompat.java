package actionmode;

import android.view.MenuInflater;
import android.view.View;

import menu.MenuBuilder;

/**
 * An action mode of the support kind: the calls of android.view.ActionMode, with a support menu.
 */
public interface ActionModeCompat {
    void setTitle(CharSequence title);

    void setTitle(int resId);

    void setSubtitle(CharSequence subtitle);

    void setSubtitle(int resId);

    void setCustomView(View view);

    void invalidate();

    void finish();

    MenuBuilder getMenu();

    CharSequence getTitle();

    CharSequence getSubtitle();

    View getCustomView();

    MenuInflater getMenuInflater();
}
