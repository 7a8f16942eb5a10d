/*
 * Serves ControlFragment as both its activity-result callback and its LiveData observer, with the
 * constructor's kind choosing the branch. handleResult handles kinds 0 and 1 (a picked image) and,
 * for any other kind, which the fragment only registers as 2, a finished crop. onChanged handles
 * kind 3 (connected address) and, otherwise, 4 (disconnected address). A pick scales the image
 * into the fragment's croppedBitmap and publishes it to cropViewModel. It then finds or inserts a
 * gallery entry with a fixed display name to act as crop output, and launches the system crop
 * action, or opens SendActivity directly when nothing handles that action. A finished crop reads
 * the image back from savedImageUri, caches it and starts SendActivity, while the connect observer
 * fills the cropConfig that sizes both image steps.
 */
package app.control;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.Observer;

import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;
import com.findn.yjwl.ui.activity.SendActivity;

import java.io.FileOutputStream;

import entity.CropConfig;
import result.ActivityResult;
import result.CropCallbackInterface;

public final class CropCallback implements CropCallbackInterface, Observer {
    public final int kind;
    public final ControlFragment fragment;

    public CropCallback(ControlFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleResult(Object value) {
        int mode = this.kind;
        ControlFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // Picked image as a Uri: show a scaled preview, then hand it to a crop app
                android.net.Uri input = (android.net.Uri) value;
                // With a null Uri nothing runs: no preview, no crop and no send screen.
                if (input != null) {
                    try {
                        Context ctx = fragment.requireActivity().getApplicationContext();

                        // This throws SecurityException when the Uri was not granted as
                        // persistable; the picked Uri is still readable now, so the preview goes on.
                        try {
                            ctx.getContentResolver().takePersistableUriPermission(input, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException notPersistable) {
                            notPersistable.printStackTrace();
                        }

                        // Any exception from decoding or scaling is caught below, so the preview
                        // may not be updated, yet the crop intent is still built and launched with
                        // the same Uri.
                        Bitmap itm = MediaStore.Images.Media.getBitmap(fragment.requireActivity().getContentResolver(), input);

                        // The 200 by 200 square is the default. With a stored config of, say,
                        // width 296 and height 128 and a positive model, the next step replaces it
                        // with a 296 by 128 bitmap. Passing false for filter skips bilinear
                        // filtering.
                        fragment.croppedBitmap = Bitmap.createScaledBitmap(itm, 200, 200, false);
                        CropConfig conf = fragment.cropConfig;

                        if (conf != null && conf.model > 0) {
                            fragment.croppedBitmap = Bitmap.createScaledBitmap(itm, conf.width, conf.height, false);
                        }
                        // LiveData.setValue must be called on the main thread, which is where
                        // activity-result callbacks are delivered.
                        fragment.cropViewModel.bitmap.setValue(fragment.croppedBitmap);
                    } catch (Exception _ex) {
                        _ex.printStackTrace();
                    }

                    android.content.Intent intent = new android.content.Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(input, "image/*");
                    // The read grant lets whichever app handles the crop action open the picked
                    // Uri.
                    intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.putExtra("crop", "true");
                    CropConfig conf = fragment.cropConfig;
                    // Aspect ratio and output size both follow the config. For example, 296 by 128
                    // asks for a 296:128 crop written as 296 by 128 pixels. Without a usable
                    // config the crop is a 1:1 square of 200 by 200.
                    if (conf != null && conf.model > 0) {
                        intent.putExtra("aspectX", conf.width);
                        intent.putExtra("aspectY", fragment.cropConfig.height);

                        intent.putExtra("outputX", fragment.cropConfig.width);
                        intent.putExtra("outputY", fragment.cropConfig.height);
                    } else {

                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);

                        intent.putExtra("outputX", 200);
                        intent.putExtra("outputY", 200);
                    }

                    intent.putExtra("scale", true);

                    intent.putExtra("noFaceDetection", true);

                    String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    java.io.File destFile = new java.io.File(file_path + java.io.File.separator + "FindXeink");

                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }

                    // The query looks for gallery images with the fixed crop display name. Sorting
                    // by DATE_ADDED descending makes moveToFirst land on the newest one when there
                    // are several.
                    String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                    String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";
                    String[] selectionArgs = new String[]{"FindXeink_crop.jpg"};
                    String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

                    Context context = fragment.requireContext().getApplicationContext();

                    Cursor cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            selection,
                            selectionArgs,
                            sortOrder
                    );

                    // Reuse an existing crop target image when one is already in the gallery
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

                        long imageId = cursor.getLong(idIndex);

                        // The content Uri is EXTERNAL_CONTENT_URI with the row's _ID appended as
                        // the last path segment. This replaces any Uri kept from an earlier pick.
                        fragment.savedImageUri = android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    }
                    // The cursor is closed whether or not a row matched.
                    if (cursor != null) {
                        cursor.close();
                    }

                    try {
                        // insertImage stores croppedBitmap as a new gallery image and returns its
                        // Uri as a string. Any exception here is logged and leaves savedImageUri
                        // unchanged.
                        if (fragment.savedImageUri == null) {
                            String url = MediaStore.Images.Media.insertImage(
                                    fragment.requireActivity().getContentResolver(),
                                    fragment.croppedBitmap,
                                    "FindXeink_crop",
                                    null
                            );

                            fragment.savedImageUri = android.net.Uri.parse(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The crop app is asked to write its output to savedImageUri, the same Uri the
                    // crop-finished branch later reads back.
                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fragment.savedImageUri);

                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                    // resolveActivity returns null when no installed activity handles the crop
                    // action. In that case the send screen opens at once, with only the scaled
                    // preview already published to cropViewModel.
                    if (intent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                        fragment.cropLauncher.launch(intent);
                    } else {
                        android.content.Intent iSC = new android.content.Intent(fragment.requireContext(), SendActivity.class);
                        iSC.putExtra("isText", false);
                        iSC.putExtra("isHistory", false);
                        fragment.startActivity(iSC);
                    }
                }
                return;
            }
            // The result code is not checked here. A result with no data Intent, or an Intent
            // without a Uri, does nothing.
            case 1: {
                // Picked image delivered inside a result Intent: same flow as above
                ActivityResult acResult = (ActivityResult) value;

                android.content.Intent intent = acResult.data;
                if (intent != null) {
                    android.net.Uri input = intent.getData();
                    if (input != null) {
                        try {
                            Context ctx = fragment.requireActivity().getApplicationContext();
                            try {
                                ctx.getContentResolver().takePersistableUriPermission(input, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } catch (SecurityException notPersistable) {
                                notPersistable.printStackTrace();
                            }

                            Bitmap itm = MediaStore.Images.Media.getBitmap(fragment.requireActivity().getContentResolver(), input);

                            fragment.croppedBitmap = Bitmap.createScaledBitmap(itm, 200, 200, false);

                            CropConfig conf = fragment.cropConfig;
                            if (conf != null && conf.model > 0) {
                                fragment.croppedBitmap = Bitmap.createScaledBitmap(itm, conf.width, conf.height, false);
                            }

                            fragment.cropViewModel.bitmap.setValue(fragment.croppedBitmap);
                        } catch (Exception _ex) {
                            _ex.printStackTrace();
                        }

                        android.content.Intent intent2 = new android.content.Intent("com.android.camera.action.CROP");

                        intent2.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent2.setDataAndType(input, "image/*");

                        intent2.putExtra("crop", "true");
                        CropConfig conf = fragment.cropConfig;
                        if (conf != null && conf.model > 0) {
                            intent2.putExtra("aspectX", conf.width);
                            intent2.putExtra("aspectY", fragment.cropConfig.height);

                            intent2.putExtra("outputX", fragment.cropConfig.width);
                            intent2.putExtra("outputY", fragment.cropConfig.height);
                        } else {
                            intent2.putExtra("aspectX", 1);
                            intent2.putExtra("aspectY", 1);

                            intent2.putExtra("outputX", 200);
                            intent2.putExtra("outputY", 200);
                        }

                        intent2.putExtra("scale", true);

                        intent2.putExtra("noFaceDetection", true);

                        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                        java.io.File destFile = new java.io.File(file_path + java.io.File.separator + "FindXeink");

                        if (!destFile.exists()) {
                            destFile.mkdirs();
                        }

                        String[] proj = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

                        String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";

                        String[] selectionArgs = new String[]{"FindXeink_crop.jpg"};

                        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

                        Context context = fragment.requireContext().getApplicationContext();
                        Cursor cursor = context.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                proj,
                                selection,
                                selectionArgs,
                                sortOrder
                        );

                        if (cursor != null && cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                            String existingImagePath = cursor.getString(dataIndex);
                            long imageId = cursor.getLong(idIndex);

                            // As in kind 0, a matched row overrides any Uri kept from earlier
                            // picks.
                            fragment.savedImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        try {
                            if (fragment.savedImageUri == null) {
                                String url = MediaStore.Images.Media.insertImage(
                                        fragment.requireActivity().getContentResolver(),
                                        fragment.croppedBitmap,
                                        "FindXeink_crop",
                                        null
                                );

                                fragment.savedImageUri = Uri.parse(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // This retry runs inside the catch. If it fails again (no url),
                            // savedImageUri stays null.
                            if (fragment.savedImageUri == null) {
                                String url = MediaStore.Images.Media.insertImage(
                                        fragment.requireActivity().getContentResolver(),
                                        fragment.croppedBitmap,
                                        "FindXeink_crop",
                                        null
                                );

                                if (url != null) {
                                    fragment.savedImageUri = Uri.parse(url);
                                }
                            }
                        }

                        // The Uri given to the crop app is whatever the lookup, the insert or its
                        // retry left behind.
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, fragment.savedImageUri);

                        intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                        if (intent2.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                            fragment.cropLauncher.launch(intent2);
                        } else {
                            android.content.Intent iSC = new android.content.Intent(fragment.requireContext(), SendActivity.class);
                            iSC.putExtra("isText", false);
                            iSC.putExtra("isHistory", false);
                            fragment.startActivity(iSC);
                        }
                    }
                }
                return;
            }
            default: {
                // Crop finished: load the cropped image, cache it and open the send screen
                ActivityResult acResult2 = (ActivityResult) value;
                // The send intent is built first but started only for a non-cancelled result. Any
                // result code other than RESULT_CANCELED, including custom ones, counts as a
                // finished crop.
                android.content.Intent iSC = new android.content.Intent(fragment.requireContext(), SendActivity.class);
                iSC.putExtra("isText", false);

                iSC.putExtra("isHistory", false);

                if (acResult2.resultCode != Activity.RESULT_CANCELED) {
                    ContentValues val = new ContentValues();

                    // DATE_MODIFIED is stored in seconds, so the milliseconds are divided by 1000;
                    // for example, 12,345 ms becomes 12.
                    val.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

                    Uri extURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] selectionArgs = new String[]{"FindXeink_crop.jpg"};

                    // The update touches every gallery row with the fixed display name, and the
                    // number of rows changed is not used.
                    fragment.requireActivity().getContentResolver().update(extURI, val, MediaStore.Images.Media.DISPLAY_NAME + "=?", selectionArgs);

                    // decodeStream returns null for unreadable data. In that case, or with no
                    // saved Uri or an I/O error, the cache file is not written, yet the send
                    // screen still opens.
                    try (java.io.InputStream input = fragment.requireContext().getContentResolver().openInputStream(fragment.savedImageUri)) {
                        Bitmap selectedImage = BitmapFactory.decodeStream(input);

                        // The cache file has a fixed name, so each finished crop overwrites the
                        // previous one.
                        java.io.File target_file = new java.io.File(fragment.requireActivity().getCacheDir(), "findxeink_crop_img.jpg");

                        if (selectedImage != null) {
                            // Replacing croppedBitmap and the view-model value means the send
                            // screen's data comes from the cropped file rather than the earlier
                            // scaled preview.
                            fragment.croppedBitmap = selectedImage;
                            fragment.cropViewModel.bitmap.setValue(selectedImage);

                            FileOutputStream stream = new FileOutputStream(target_file);

                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);

                            stream.flush();
                            stream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.startActivity(iSC);
                }

                return;
            }
        }
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.kind;
        ControlFragment fragment = this.fragment;
        switch (mode) {
            case 3: {
                // A device got connected: load its stored record and show it
                String input = (String) value;

                // The connected address is looked up in the stored product records. With no record
                // the screen does not change, and cropConfig keeps its previous value.
                CropConfig config = AppDatabase.getInstance().getProductDao().findByMac(input);

                if (config != null) {
                    // The config kept here sizes the preview and the crop output in later picks.
                    fragment.cropConfig = config;
                    fragment.binding.tvName.setText(config.name);

                    fragment.binding.ivState.setBackgroundResource(R.drawable.ic_bl_on);
                    fragment.binding.tvState.setText(R.string.connected);
                    fragment.binding.clConnected.setBackgroundResource(R.drawable.bg_item_connected2);

                    // Type 1 to 4 select pictures 2 to 5. Any other value, including 0, falls to
                    // the default and shows the first picture.
                    int type = config.type;

                    switch (type) {
                        default: {
                            fragment.binding.ivDevice.setImageResource(R.drawable.ic_pro1);
                            break;
                        }
                        case 1: {
                            fragment.binding.ivDevice.setImageResource(R.drawable.ic_pro2);
                            break;
                        }
                        case 2: {
                            fragment.binding.ivDevice.setImageResource(R.drawable.ic_pro3);
                            break;
                        }
                        case 3: {
                            fragment.binding.ivDevice.setImageResource(R.drawable.ic_pro4);
                            break;
                        }
                        case 4: {
                            fragment.binding.ivDevice.setImageResource(R.drawable.ic_pro5);
                            break;
                        }
                    }
                }
                return;
            }
            default: {
                // A device got disconnected
                String input = (String) value;

                // An empty address leaves the screen as it is. A disconnect never clears the shown
                // name or cropConfig.
                if (!input.isEmpty()) {
                    fragment.binding.ivState.setBackgroundResource(R.drawable.ic_bl_off);
                    fragment.binding.tvState.setText(R.string.disconnected);
                    fragment.binding.clConnected.setBackgroundResource(R.drawable.bg_item_disconnect);
                }
            }
        }
    }
}
