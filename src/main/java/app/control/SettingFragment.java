/*
 * Builds the settings screen from fragment_setting and connects its four rows to click actions.
 * The contact, language and about rows get ClickHandler instances with actions 0, 1 and 2. Those
 * open feedback, open the system locale settings and post the version string. The cache row gets
 * an ItemClickListener with argument 2. View creation checks that twenty-four child views exist
 * before constructing the binding, and onViewCreated reads the row layouts from the binding held
 * by the base class.
 */
package app.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import viewbinding.ViewBinding;

import base.BaseFragment;
import databinding.FragmentSettingBinding;
import listener.ItemClickListener;
import util.BleUtils;

import com.findn.findxeink.R;

public class SettingFragment extends BaseFragment<FragmentSettingBinding>
{

    /**
     * Typed copy of the base class's viewBinding, assigned in onViewCreated; the click wiring
     * reads clContact, clLanguage, clCache and clAbout from it.
     */
    public FragmentSettingBinding binding;
    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onViewCreated() {
        // The cast throws ClassCastException if viewBinding holds a binding of another type.
        binding = (FragmentSettingBinding) viewBinding;
        // Each handler keeps this fragment as owner, so the feedback and language screens are
        // started from it and the version lookup uses its context.
        binding.clContact.setOnClickListener(new ClickHandler(this,0));
        binding.clLanguage.setOnClickListener(new ClickHandler(this,1));
        // The cache row uses a separate listener type, so ClickHandler's action numbers do not
        // apply to this argument.
        binding.clCache.setOnClickListener(new ItemClickListener(2));
        // Action 2 falls to ClickHandler's default branch, which reads and posts the version.
        binding.clAbout.setOnClickListener(new ClickHandler(this,2));
    }

    @Override
    public final ViewBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // id is updated just before each lookup, so when a lookup returns null the exception names
        // exactly that view. The order is fixed: the four row layouts, then cl_user, the
        // guideline, eight icons, six text views and the plain views v1 to v4.
        int id = R.id.cl_about;
        // The four row layouts are the only children kept, because they are passed to the
        // binding's constructor.
        ConstraintLayout aboutLayout = (ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_about);
        if (aboutLayout != null) {
            id = R.id.cl_cache;
            ConstraintLayout cacheLayout = (ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_cache);
            if (cacheLayout != null) {
                id = R.id.cl_contact;
                ConstraintLayout contactLayout = (ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_contact);
                if (contactLayout != null) {
                    id = R.id.cl_language;
                    ConstraintLayout languageLayout = (ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_language);
                    if (languageLayout != null) {
                        // From here on the views are only checked for presence; none of them is
                        // stored in the binding.
                        id = R.id.cl_user;
                        if ((ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_user) != null) {
                            // Each result is cast before the null check, so a view of another type
                            // under this id throws ClassCastException instead of reaching the
                            // missing-view message.
                            id = R.id.gl_fs_h1;
                            if ((Guideline) BleUtils.findChildViewById(view, R.id.gl_fs_h1) != null) {
                                id = R.id.iv_about;
                                // Icons and arrows are checked in pairs per row: about, cache,
                                // contact, then language.
                                if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_about) != null) {
                                    id = R.id.iv_about_arrow;
                                    if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_about_arrow) != null) {
                                        id = R.id.iv_cache;
                                        if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_cache) != null) {
                                            id = R.id.iv_cache_arrow;
                                            if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_cache_arrow) != null) {
                                                id = R.id.iv_contact;
                                                if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_contact) != null) {
                                                    id = R.id.iv_contact_arrow;
                                                    if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_contact_arrow) != null) {
                                                        id = R.id.iv_language;
                                                        if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_language) != null) {
                                                            id = R.id.iv_language_arrow;
                                                            if ((ImageView) BleUtils.findChildViewById(view, R.id.iv_language_arrow) != null) {
                                                                id = R.id.tv_about;
                                                                // Six text views follow: the four row labels, then
                                                                // tv_name and tv_setting.
                                                                if ((TextView) BleUtils.findChildViewById(view, R.id.tv_about) != null) {
                                                                    id = R.id.tv_cache;
                                                                    if ((TextView) BleUtils.findChildViewById(view, R.id.tv_cache) != null) {
                                                                        id = R.id.tv_contact;
                                                                        if ((TextView) BleUtils.findChildViewById(view, R.id.tv_contact) != null) {
                                                                            id = R.id.tv_language;
                                                                            if ((TextView) BleUtils.findChildViewById(view, R.id.tv_language) != null) {
                                                                                id = R.id.tv_name;
                                                                                if ((TextView) BleUtils.findChildViewById(view, R.id.tv_name) != null) {
                                                                                    id = R.id.tv_setting;
                                                                                    if ((TextView) BleUtils.findChildViewById(view, R.id.tv_setting) != null) {
                                                                                        id = R.id.v1;
                                                                                        // v1 to v4 are checked without a cast, so any view
                                                                                        // type passes.
                                                                                        if (BleUtils.findChildViewById(view, R.id.v1) != null) {
                                                                                            id = R.id.v2;
                                                                                            if (BleUtils.findChildViewById(view, R.id.v2) != null) {
                                                                                                id = R.id.v3;
                                                                                                if (BleUtils.findChildViewById(view, R.id.v3) != null) {
                                                                                                    id = R.id.v4;
                                                                                                    if (BleUtils.findChildViewById(view, R.id.v4) != null) {
                                                                                                        // Reached only when all twenty-four lookups succeed;
                                                                                                        // the root is cast to ConstraintLayout, so the
                                                                                                        // layout's root must be one.
                                                                                                        return new FragmentSettingBinding((ConstraintLayout) view,
                                                                                                                aboutLayout, cacheLayout, contactLayout, languageLayout);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to tv_name exists but tv_setting is missing, id holds
        // tv_setting here. The message then ends with the package name followed by :id/tv_setting.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing here means no binding is returned for a layout that lacks any required view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
