/*
 * Stores the settings page's outer layout and row layouts as passed in, with getRoot returning the
 * outer one.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

/**
 * Views of fragment_setting: its four tappable rows.
 */
public final class FragmentSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clAbout;
    public final ConstraintLayout clCache;
    public final ConstraintLayout clContact;
    public final ConstraintLayout clLanguage;

    /**
     * All five parameters share one type, so their order alone decides which row each field names;
     * a swapped pair still compiles.
     */
    public FragmentSettingBinding(ConstraintLayout rootView, ConstraintLayout clAbout, ConstraintLayout clCache, ConstraintLayout clContact, ConstraintLayout clLanguage) {
        this.rootView = rootView;
        this.clAbout = clAbout;
        this.clCache = clCache;
        this.clContact = clContact;
        this.clLanguage = clLanguage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
