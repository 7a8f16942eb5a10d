/*
 * Turns clicks on the contacts screen into preview edits or a Bluetooth send, with the branch
 * chosen by the action code passed to the constructor. Every branch reads and writes fields of the
 * owning ContactsActivity: rotation, sourceBitmap, imageBitmap, qrBitmap, cropConfig and the
 * screen size. The preview changes by pushing a new bitmap into BleManager's
 * imageViewModel.bitmap, built from sourceBitmap, which stays as it was. The send branch renders
 * either the picture or a QR code to the screen size and passes it to the view model's
 * sendMonoImage.
 */
package app.send;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.bluetooth.BleManager;
import util.ActivityUtils;
import util.ToastUtil;

import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.ContactsActivity;

import java.util.HashMap;

/**
 * One instance is made for each button, and its fixed action picks the switch branch: 0 goes back,
 * 1 turns the preview, 2 sends, 3 refreshes, 4 and 5 switch between the text and image settings
 * panels, 6 resets the text, and any other value combines 5 and 6.
 */
public final class ContactsClickListener implements View.OnClickListener {
    public final ContactsActivity activity;
    public final int action;

    public ContactsClickListener(ContactsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ContactsActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                // The counter steps 0, 90, 180, 270 and wraps back to 0. The matrix, however,
                // always turns sourceBitmap by exactly 90 degrees.
                activity.rotation = (activity.rotation + 90) % 360;
                Bitmap source = activity.sourceBitmap;
                // The new bitmap is published as the preview, and sourceBitmap is left as it was.
                BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createBitmap(source, 0, 0, source.getWidth(), activity.sourceBitmap.getHeight(), matrix, true));
                return;
            }
            case 2: {
                // Nothing is rendered or sent unless the picture's device is connected; otherwise
                // only a toast appears.
                if (!BleManager.getInstance().isConnected(BleManager.getInstance().viewModel.imageAddress)) {
                    ToastUtil.show(R.string.connect_tips);
                } else {
                    // rb_mode1 is the picture mode. The other choice is the QR mode, whose text
                    // box ContactsRadioListener shows.
                    if (activity.binding.rgMode.getCheckedRadioButtonId() == R.id.rb_mode1) {
                        // On a square screen the source is sent as it is, with no scaling or
                        // padding.
                        if (activity.screenWidth != activity.screenHeight) {
                            // Fit the image into the screen size, centred on a white background
                            int width = activity.sourceBitmap.getWidth();
                            int height = activity.sourceBitmap.getHeight();
                            float w = width;
                            float h = height;
                            // The smaller ratio keeps the aspect and fits both sides. For example,
                            // a 200x100 source on a 400x300 screen gives min(2.0, 3.0) = 2.0, so
                            // it scales to 400x200 and is drawn at x 0, y 50.
                            float scale = Math.min(activity.screenWidth / w, activity.screenHeight / h);
                            int scaledWidth = (int) (w * scale);
                            int scaledHeight = (int) (h * scale);
                            Bitmap scaled = Bitmap.createScaledBitmap(activity.sourceBitmap, scaledWidth, scaledHeight, true);
                            Bitmap canvasBitmap = Bitmap.createBitmap(activity.screenWidth, activity.screenHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(canvasBitmap);
                            canvas.drawColor(-1);
                            canvas.drawBitmap(scaled, (activity.screenWidth - scaledWidth) / 2.0f, (activity.screenHeight - scaledHeight) / 2.0f, null);
                            activity.imageBitmap = canvasBitmap;
                        } else {
                            activity.imageBitmap = activity.sourceBitmap;
                        }
                        // A missing cropConfig sends with index 0. Otherwise the model is clamped
                        // so that any negative value also becomes 0. The last argument is true
                        // only when the second screen option is checked.
                        if (activity.cropConfig != null) {
                            int index = activity.cropConfig.model;
                            BleManager.getInstance().viewModel.sendMonoImage(index < 1 ? 0 : index, activity.imageBitmap,
                                    activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2);
                        } else {
                            BleManager.getInstance().viewModel.sendMonoImage(0, activity.imageBitmap,
                                    activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2);
                        }
                    } else {
                        // Empty QR text returns at once: no toast, no send and no progress dialog.
                        if (activity.binding.etQrContent.getText().toString().isEmpty()) {
                            return;
                        }
                        // Render the entered text as a black-on-white QR code
                        QRCodeWriter writer = new QRCodeWriter();
                        HashMap hints = new HashMap<>();
                        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                        // ZXing reads MARGIN as the quiet zone width in modules. M is its middle
                        // error correction level.
                        hints.put(EncodeHintType.MARGIN, 9);
                        try {
                            // ZXing may return a larger matrix than the screen size for a dense
                            // code, so the real width and height are read back from the matrix.
                            BitMatrix bitMatrix = writer.encode(activity.binding.etQrContent.getText().toString(), BarcodeFormat.QR_CODE, activity.screenWidth, activity.screenHeight, hints);
                            int width = bitMatrix.getWidth();
                            int height = bitMatrix.getHeight();
                            int[] pixels = new int[width * height];
                            for (int y = 0; y < height; y++) {
                                int offset = y * width;
                                for (int x = 0; x < width; x++) {
                                    // Pixels are laid out row by row, so module (x, y) lands at y
                                    // * width + x. Set modules become opaque black and the rest
                                    // white.
                                    pixels[offset + x] = bitMatrix.get(x, y) ? -16777216 : -1;
                                }
                            }
                            Bitmap qr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            qr.setPixels(pixels, 0, width, 0, 0, width, height);
                            activity.qrBitmap = qr;
                            int index = activity.cropConfig != null ? activity.cropConfig.model : 0;
                            // The QR code always uses the same model index clamp as the picture
                            // path, but it always passes false for the screen flag, whatever
                            // rgScreen shows.
                            BleManager.getInstance().viewModel.sendMonoImage(index < 1 ? 0 : index, activity.qrBitmap, false);
                        } catch (WriterException e) {
                            // Text that no QR code can hold is reported, and nothing is sent.
                            ToastUtil.show(R.string.qr_encode_failed);
                            return;
                        }
                    }
                    // The progress dialog is reached only after one of the sendMonoImage calls.
                    // Both early returns skip it.
                    ActivityUtils.showProgressDialog(activity, Boolean.FALSE);
                }
                return;
            }
            case 3: {
                activity.updatePreview();
                return;
            }
            case 4: {
                // Reset a 90/270 degree rotation on non-square screens
                if (activity.screenWidth != activity.screenHeight) {
                    int rotation = activity.rotation;
                    if (rotation == 90 || rotation == 270) {
                        Matrix matrix = new Matrix();
                        // For example, a rotation of 90 is rebuilt from sourceBitmap with a 270
                        // degree turn, and the counter is zeroed.
                        matrix.postRotate(360 - activity.rotation);
                        activity.rotation = 0;
                        Bitmap source = activity.sourceBitmap;
                        BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createBitmap(source, 0, 0, source.getWidth(), activity.sourceBitmap.getHeight(), matrix, true));
                    }
                }
                // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the image panel keeps its layout
                // space while hidden.
                activity.binding.layoutTextSettings.setVisibility(0);
                activity.binding.layoutImageSettings.setVisibility(4);
                activity.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                return;
            }
            case 5: {
                activity.binding.layoutImageSettings.setVisibility(0);
                // Here the text panel is GONE (8) and gives up its space, unlike case 4.
                activity.binding.layoutTextSettings.setVisibility(8);
                activity.binding.tvText.setBackground(null);
                activity.updatePreview();
                return;
            }
            case 6: {
                // The preview goes back to the screen-scaled source and the typed text is cleared.
                // The text view keeps its edit background.
                BleManager.getInstance().imageViewModel.bitmap.setValue(activity.scaleToScreen(activity.sourceBitmap));
                activity.binding.etText.setText("");
                activity.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                return;
            }
            default: {
                activity.binding.layoutImageSettings.setVisibility(0);
                activity.binding.layoutTextSettings.setVisibility(8);
                BleManager.getInstance().imageViewModel.bitmap.setValue(activity.scaleToScreen(activity.sourceBitmap));
                activity.binding.etText.setText("");
                activity.binding.tvText.setBackground(null);
                activity.updatePreview();
                return;
            }
        }
    }
}
