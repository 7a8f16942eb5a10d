/*
 * Reacts to radio-group changes on the contacts screen, and the action code picks which group is
 * handled. 0 sets the text colour, 1 its alignment, 2 its weight, 3 which screen layout shows, and
 * any other value switches between picture and QR mode. The first two colours can also replace the
 * preview with a built-in background, which is pushed through BleManager's imageViewModel.bitmap.
 * Any checked id that a branch does not match changes nothing, except in action 3, where every id
 * other than rb_screen1 shows the second screen.
 */
package app.send;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RadioGroup;

import app.bluetooth.BleManager;
import entity.CropConfig;

import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.ContactsActivity;

public final class ContactsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ContactsActivity activity;
    public final int action;

    public ContactsRadioListener(ContactsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        ContactsActivity activity = this.activity;
        final Bitmap bitmap;
        switch (action) {
            case 0: {
                if (checkedId == R.id.rb_c1) {
                    // -1 is opaque white as an ARGB int.
                    activity.binding.tvText.setTextColor(-1);
                    CropConfig cropConfig = activity.cropConfig;
                    // The default background is swapped in only when cropConfig exists and its
                    // model is below 1. With a null cropConfig only the text colour changes.
                    if (cropConfig != null && cropConfig.model < 1) {
                        activity = this.activity;
                        Resources resources = activity.getResources();
                        // The image is stretched to exactly the screen size, without keeping its
                        // aspect and without filtering.
                        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.img_text_default1), activity.screenWidth, activity.screenHeight, false);
                        BleManager.getInstance().imageViewModel.bitmap.setValue(bitmap);
                        return;
                    }
                    return;
                }
                if (checkedId == R.id.rb_c2) {
                    // -16777216 is opaque black, and it is paired with the second default
                    // background under the same cropConfig rule.
                    activity.binding.tvText.setTextColor(-16777216);
                    CropConfig cropConfig = activity.cropConfig;
                    if (cropConfig == null || cropConfig.model >= 1) {
                        return;
                    }
                    activity = this.activity;
                    Resources resources2 = activity.getResources();

                    bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources2, R.drawable.img_text_default2), activity.screenWidth, activity.screenHeight, false);
                    BleManager.getInstance().imageViewModel.bitmap.setValue(bitmap);
                    return;
                }
                if (checkedId == R.id.rb_c3) {
                    // -65536 is opaque red. Red and yellow (-256) change only the text colour and
                    // never the background.
                    activity.binding.tvText.setTextColor(-65536);
                    return;

                }
                if (checkedId == R.id.rb_c4) {
                    activity.binding.tvText.setTextColor(-256);
                    return;
                }
                return;
            }
            case 1: {
                if (checkedId == R.id.rb_o1) {
                    // Alignment constants from View: 2 is TEXT_START, 4 is CENTER and 3 is
                    // TEXT_END.
                    activity.binding.tvText.setTextAlignment(2);
                    return;
                }

                if (checkedId == R.id.rb_o2) {
                    activity.binding.tvText.setTextAlignment(4);
                    return;
                }
                if (checkedId == R.id.rb_o3) {
                    activity.binding.tvText.setTextAlignment(3);
                    return;
                }
                return;
            }
            case 2: {
                if (checkedId == R.id.rb_style1) {
                    // With a null family, style 0 is normal and 1 is bold.
                    activity.binding.tvText.setTypeface(null, 0);
                    return;
                }
                if (checkedId == R.id.rb_style2) {
                    activity.binding.tvText.setTypeface(null, 1);
                    return;
                }
                return;
            }
            case 3: {
                if (checkedId == R.id.rb_screen1) {
                    // Visibility 4 hides a screen layout but keeps its space, so the preview area
                    // does not resize when the two swap.
                    activity.binding.layoutScreen2.setVisibility(4);
                    activity.binding.layoutScreen1.setVisibility(0);
                    return;
                } else {
                    activity.binding.layoutScreen2.setVisibility(0);
                    activity.binding.layoutScreen1.setVisibility(4);
                    return;
                }
            }
            default:
                // Picture mode shows the image tools and hides the QR text box (8, GONE). QR mode
                // does the opposite, hiding the image panels with 4.
                if (checkedId == R.id.rb_mode1) {
                    activity.binding.layoutImageMode.setVisibility(0);
                    activity.binding.etQrContent.setVisibility(8);
                    activity.binding.layoutImageTools.setVisibility(0);
                    activity.binding.layoutImageSettings.setVisibility(0);
                    return;
                } else if (checkedId == R.id.rb_mode2) {
                    activity.binding.layoutImageMode.setVisibility(4);
                    activity.binding.etQrContent.setVisibility(0);
                    activity.binding.layoutImageTools.setVisibility(4);
                    activity.binding.layoutImageSettings.setVisibility(4);
                    return;
                }
        }
    }
}
