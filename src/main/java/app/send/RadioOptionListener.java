/*
 * Turns checked-change events from several radio groups on the send screen into display changes,
 * with the constructor's mode choosing which group's IDs are tested. Mode 0 switches between the
 * square and round preview views, 1 sets the text color and can replace the shared preview bitmap,
 * 2 sets text alignment, and 3 sets bold or normal. Any other mode points both previews at either
 * the original or the processed bitmap. Changes go straight into the activity's view binding or
 * BleManager's image view model, and the listener keeps no state of its own.
 */
package app.send;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RadioGroup;

import android.widget.ImageView;

import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.SendActivity;

import app.bluetooth.BleManager;
import entity.CropConfig;

public final class RadioOptionListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fixed at construction and selects the branch in onCheckedChanged, so each radio group needs
     * an instance built with the mode that matches its button IDs.
     */
    public final int mode;
    public final SendActivity activity;

    public RadioOptionListener(SendActivity sendActivity, int mode) {
        this.mode = mode;
        this.activity = sendActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        SendActivity sendActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Visibility 4 is INVISIBLE and 0 is VISIBLE, so exactly one preview shows at a
                // time. Any ID other than rb_screen1 selects the round preview.
                if (checkedId == R.id.rb_screen1) {
                    sendActivity.binding.ivPreviewRound.setVisibility(4);
                    sendActivity.binding.ivPreview.setVisibility(0);
                    return;
                }
                sendActivity.binding.ivPreviewRound.setVisibility(0);
                sendActivity.binding.ivPreview.setVisibility(4);
                return;
            case 1:
                if (checkedId == R.id.rb_c1) {
                    // Color -1 is opaque white. For a text image with no text typed yet and a crop
                    // config whose model is below 1, the first default drawable is decoded, scaled
                    // to the screen size and set as the preview bitmap. A null crop config skips
                    // that swap.
                    sendActivity.binding.tvText.setTextColor(-1);
                    if (sendActivity.isText && !sendActivity.hasText) {
                        CropConfig cropConfig = sendActivity.cropConfig;
                        if (cropConfig != null && cropConfig.model < 1) {
                            BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(sendActivity.getResources(), R.drawable.img_text_default1), sendActivity.screenWidth, sendActivity.screenHeight, false));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (checkedId == R.id.rb_c2) {
                    // -16777216 is opaque black. The default-image swap follows the same rule as
                    // rb_c1 but uses the second default drawable.
                    sendActivity.binding.tvText.setTextColor(-16777216);
                    if (sendActivity.isText && !sendActivity.hasText) {
                        CropConfig cropConfig = sendActivity.cropConfig;
                        if (cropConfig != null && cropConfig.model < 1) {
                            BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(sendActivity.getResources(), R.drawable.img_text_default2), sendActivity.screenWidth, sendActivity.screenHeight, false));
                            return;
                        }
                        return;
                    }
                    return;
                } else if (checkedId == R.id.rb_c3) {
                    // -65536 is opaque red and -256 opaque yellow. These two colors never touch
                    // the preview bitmap.
                    sendActivity.binding.tvText.setTextColor(-65536);
                    return;
                } else if (checkedId == R.id.rb_c4) {
                    sendActivity.binding.tvText.setTextColor(-256);
                    return;
                } else {
                    return;
                }
            case 2:
                if (checkedId == R.id.rb_o1) {
                    // 8388611 is Gravity.START, 17 is CENTER and 8388613 is END, so alignment
                    // follows the layout direction rather than fixed left or right.
                    sendActivity.binding.tvText.setGravity(8388611);
                    return;
                } else if (checkedId == R.id.rb_o2) {
                    sendActivity.binding.tvText.setGravity(17);
                    return;
                } else if (checkedId == R.id.rb_o3) {
                    sendActivity.binding.tvText.setGravity(8388613);
                    return;
                } else {
                    return;
                }
            case 3:
                if (checkedId == R.id.rb_style1) {
                    // Style 0 is Typeface.NORMAL and 1 is BOLD, and the null family keeps the
                    // current default typeface.
                    sendActivity.binding.tvText.setTypeface(null, 0);
                    return;
                } else if (checkedId == R.id.rb_style2) {
                    sendActivity.binding.tvText.setTypeface(null, 1);
                    return;
                } else {
                    return;
                }
            default:
                // Both preview views get the same bitmap, so whichever one is visible shows the
                // chosen version.
                if (checkedId == R.id.rb_mode1) {
                    sendActivity.binding.ivPreview.setImageBitmap(sendActivity.originalBitmap);
                    ImageView imageView = sendActivity.binding.ivPreviewRound;
                    Bitmap bitmap = sendActivity.originalBitmap;
                    imageView.setImageBitmap(bitmap);
                    return;
                } else if (checkedId == R.id.rb_mode2) {
                    sendActivity.binding.ivPreview.setImageBitmap(sendActivity.processedBitmap);
                    ImageView imageView = sendActivity.binding.ivPreviewRound;
                    Bitmap bitmap = sendActivity.processedBitmap;
                    imageView.setImageBitmap(bitmap);
                    return;
                } else {
                    return;
                }
        }
    }
}
