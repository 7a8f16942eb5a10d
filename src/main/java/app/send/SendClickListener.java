/*
 * Handles clicks for the send screen's buttons, with the constructor's mode choosing the action:
 * reset, switching between the tools and text layouts, showing the progress dialog, rotating the
 * image or sending it. A send first fits the activity's originalBitmap into sendBitmap for the
 * screen. For a null crop config or a model below 1, it then encodes sendBitmap here into a 1-bit
 * buffer that is cut into chunks in BleViewModel.imageChunks before sendImageHeader is called;
 * otherwise it passes sendBitmap to BleViewModel.sendImage. After that, a BitmapEntity row is
 * inserted in a transaction and sendBitmap is written to a private file under the same name. The
 * work reads and writes the activity's public fields, shared BleManager state and ImageEncoder's
 * static fields.
 */
package app.send;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import data.binding.StatementAdapter;
import data.binding.SupportDatabase;

import com.findn.findxeink.R;
import com.findn.yjwl.data.AppDatabase;
import com.findn.yjwl.ui.activity.SendActivity;

import app.bluetooth.BleFrameSender;
import app.bluetooth.BleManager;
import app.bluetooth.BleViewModel;
import database.FragmentRegistry;
import util.ActivityUtils;
import image.ImageEncoder;
import entity.BitmapEntity;
import entity.CropConfig;
import util.ToastUtil;

import sqlite.ExecutableStatement;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SendClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and selects the branch in onClick, so each button has its own
     * instance.
     */
    public final int mode;
    public final SendActivity activity;

    public SendClickListener(SendActivity sendActivity, int mode) {
        this.mode = mode;
        this.activity = sendActivity;
    }

    @Override
    public final void onClick(View view) {
        // The boxed zero is written to the view model's progress before encoding starts. round
        // becomes 1 only when the round-screen radio button is checked, and it then turns on the
        // circular mask.
        Integer initialProgress = 0;
        int round = 0;
        switch (this.mode) {
            case 0: {
                // Restores the shared preview to a dithered copy of the unmodified original,
                // clears typed text and keeps the edit-frame background on the text view.
                BleManager.getInstance().imageViewModel.bitmap.setValue(this.activity.dither(this.activity.originalBitmap));
                this.activity.binding.etText.setText("");
                this.activity.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                return;
            }
            case 1:
                // Visibility 0 is VISIBLE and 8 is GONE, so this returns from the text layout to
                // the tools layout. It drops the typed text and the edit frame, and restores the
                // dithered original before resetDisplay.
                this.activity.binding.layoutTools.setVisibility(0);
                this.activity.binding.layoutText.setVisibility(8);
                BleManager.getInstance().imageViewModel.bitmap.setValue(this.activity.dither(this.activity.originalBitmap));
                this.activity.binding.etText.setText("");
                this.activity.binding.tvText.setBackground(null);
                this.activity.resetDisplay();
                return;
            case 2: {
                this.activity.getProgressDialog().show();
                return;
            }
            case 3: {
                this.activity.resetDisplay();
                return;
            }
            case 4: {
                // Nothing is encoded, stored or saved unless the image device address is
                // connected; otherwise a toast is shown and the click ends.
                if (!BleManager.getInstance().isConnected(BleManager.getInstance().viewModel.imageAddress)) {
                    ToastUtil.show(R.string.connect_tips);
                    return;
                }
                if (this.activity.screenWidth != this.activity.screenHeight) {
                    // Letterbox the image onto a white canvas of the screen size
                    int width = this.activity.originalBitmap.getWidth();
                    int height = this.activity.originalBitmap.getHeight();
                    // A single scale fits both dimensions. For a 400x300 screen and an 800x800
                    // image, min(0.5, 0.375) = 0.375 gives 300x300, drawn 50 px from the left and
                    // 0 from the top.
                    float min = Math.min((float) this.activity.screenWidth / width, (float) this.activity.screenHeight / height);
                    int scaledWidth = (int) (width * min);
                    int scaledHeight = (int) (height * min);
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(this.activity.originalBitmap, scaledWidth, scaledHeight, true);
                    Bitmap createBitmap = Bitmap.createBitmap(this.activity.screenWidth, this.activity.screenHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    canvas.drawColor(-1);
                    canvas.drawBitmap(createScaledBitmap, (this.activity.screenWidth - scaledWidth) / 2.0f, (this.activity.screenHeight - scaledHeight) / 2.0f, null);
                    this.activity.sendBitmap = createBitmap;
                } else {
                    // A square screen sends the original as it is, without scaling it to the
                    // screen size.
                    this.activity.sendBitmap = this.activity.originalBitmap;
                }
                if (!this.activity.isText) {
                    // Older or missing crop configs are encoded here; model 1 and above go
                    // through sendImage with the text flag and the round-screen flag.
                    CropConfig cropConfig = this.activity.cropConfig;
                    if (cropConfig == null || cropConfig.model < 1) {
                        BleViewModel bleViewModel = BleManager.getInstance().viewModel;
                        Bitmap bitmap = this.activity.sendBitmap;
                        // Round mode is read from the screen radio group at send time.
                        if (this.activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2) {
                            round = 1;
                        }
                        bleViewModel.progress.setValue(initialProgress);
                        // A null sendBitmap skips encoding, chunking and sendImageHeader.
                        if (bitmap != null) {
                            ArrayList packets = bleViewModel.imageChunks;
                            // The shared chunk list is emptied first, so chunks from an earlier
                            // send never mix with this image.
                            packets.clear();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int centerX = width / 2;
                            int centerY = height / 2;
                            // One bit per pixel, so a 200x200 image needs 5000 bytes.
                            int byteCount = width * height / 8;
                            byte[] data = new byte[byteCount];
                            // These static ImageEncoder fields are read by the dithering loop
                            // below. target is a blank bitmap with the input's size and config, so
                            // target and source dimensions match.
                            ImageEncoder.source = bitmap;
                            ImageEncoder.targetWidth = (ImageEncoder.target = Bitmap.createBitmap(width, height, bitmap.getConfig()))
                                    .getWidth();
                            ImageEncoder.targetHeight = ImageEncoder.target.getHeight();
                            ImageEncoder.sourceWidth = ImageEncoder.source.getWidth();
                            int sourceHeight = ImageEncoder.source.getHeight();
                            ImageEncoder.sourceHeight = sourceHeight;
                            int sourceWidth = ImageEncoder.sourceWidth;
                            // getPixels fills sourcePixels row by row with stride sourceWidth, so
                            // pixel (x, y) sits at sourceWidth * y + x.
                            int[] sourcePixels = new int[sourceWidth * sourceHeight];
                            int[] targetPixels = new int[ImageEncoder.targetWidth * ImageEncoder.targetHeight];
                            ImageEncoder.source.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
                            // Error-diffusion dithering into the palette, using two alternating error rows
                            double[][] errors = new double[2][];
                            // Three doubles per pixel keep the red, green and blue error apart.
                            int rowLength = ImageEncoder.targetWidth * 3;
                            errors[0] = new double[rowLength];
                            errors[1] = new double[rowLength];
                            for (int x = 0; x < ImageEncoder.targetWidth; x++) {
                                double[] row = errors[1];
                                int offset = x * 3;
                                row[offset] = 0.0;
                                row[offset + 1] = 0.0;
                                row[offset + 2] = 0.0;
                            }
                            int y = 0;
                            int current = 0;
                            int index = 0;
                            int rows;
                            while (true) {
                                rows = ImageEncoder.targetHeight;
                                if (y >= rows) {
                                    break;
                                }
                                if (y >= ImageEncoder.sourceHeight) {
                                    // Outside the source image: checkerboard fill
                                    int x = 0;
                                    while (x < ImageEncoder.targetWidth) {
                                        targetPixels[index] = ImageEncoder.palette[(x + y) % 2 == 0 ? 1 : 0];
                                        x++;
                                        index++;
                                    }
                                } else {
                                    // The two error rows swap roles on each source row.
                                    // errors[next] holds the error carried into this row and is
                                    // read, while errors[current] is cleared and collects error
                                    // for the row below. Afterwards current becomes next, so the
                                    // row just filled is the one read on the following pass.
                                    int next = current + 1 & 1;
                                    for (int x = 0; x < ImageEncoder.targetWidth; x++) {
                                        double[] row = errors[current];
                                        int offset = x * 3;
                                        row[offset] = 0.0;
                                        row[offset + 1] = 0.0;
                                        row[offset + 2] = 0.0;
                                    }
                                    for (int x = 0; x < ImageEncoder.targetWidth; x++) {
                                        int srcWidth = ImageEncoder.sourceWidth;
                                        if (x >= srcWidth) {
                                            int nextIndex = index + 1;
                                            targetPixels[index] = ImageEncoder.palette[(x + y) % 2 == 0 ? 1 : 0];
                                            index = nextIndex;
                                        } else {
                                            int pixel = sourcePixels[srcWidth * y + x];
                                            int red = Color.red(pixel);
                                            double[] nextRow = errors[next];
                                            int offset = x * 3;
                                            // The carried error is added to each channel before
                                            // the nearest palette entry is chosen. The sums are
                                            // not clamped, so they can fall below 0 or rise above
                                            // 255.
                                            double r = red + nextRow[offset];
                                            double g = Color.green(pixel) + errors[next][offset + 1];
                                            double b = Color.blue(pixel) + errors[next][offset + 2];
                                            int color = ImageEncoder.palette[ImageEncoder.findNearestColor(r, g, b)];
                                            int nextIndex = index + 1;
                                            targetPixels[index] = color;
                                            // Quantization error per channel: an adjusted red of
                                            // 200 matched to a palette red of 255 leaves -55,
                                            // which pushes neighbouring pixels darker.
                                            double errorRed = r - Color.red(color);
                                            double errorGreen = g - Color.green(color);
                                            double errorBlue = b - Color.blue(color);
                                            // Weights in each branch add to 16. At the left edge
                                            // it is 7 below, 2 below-right and 7 to the right; at
                                            // the right edge 7 below-left and 9 below; elsewhere
                                            // 3, 5 and 1 on the row below and 7 to the right.
                                            if (x == 0) {
                                                ImageEncoder.addError(errors[current], x, errorRed, errorGreen, errorBlue, 7.0);
                                                double[] row = errors[current];
                                                int right = x + 1;
                                                ImageEncoder.addError(row, right, errorRed, errorGreen, errorBlue, 2.0);
                                                ImageEncoder.addError(errors[next], right, errorRed, errorGreen, errorBlue, 7.0);
                                            } else if (x == ImageEncoder.targetWidth - 1) {
                                                ImageEncoder.addError(errors[current], x - 1, errorRed, errorGreen, errorBlue, 7.0);
                                                ImageEncoder.addError(errors[current], x, errorRed, errorGreen, errorBlue, 9.0);
                                            } else {
                                                ImageEncoder.addError(errors[current], x - 1, errorRed, errorGreen, errorBlue, 3.0);
                                                ImageEncoder.addError(errors[current], x, errorRed, errorGreen, errorBlue, 5.0);
                                                double[] row = errors[current];
                                                int right = x + 1;
                                                ImageEncoder.addError(row, right, errorRed, errorGreen, errorBlue, 1.0);
                                                // The right-hand share goes into errors[next], which
                                                // the next pixel of this same row reads as its
                                                // carried error.
                                                ImageEncoder.addError(errors[next], right, errorRed, errorGreen, errorBlue, 7.0);
                                            }
                                            index = nextIndex;
                                        }
                                    }
                                    current = next;
                                }
                                y++;
                            }
                            Bitmap target = ImageEncoder.target;
                            int targetWidth = ImageEncoder.targetWidth;
                            // Once the loop exits, rows equals targetHeight, so the whole dithered
                            // image is written back into target.
                            target.setPixels(targetPixels, 0, targetWidth, 0, 0, targetWidth, rows);
                            // Pack dark pixels into a 1-bit buffer; a round screen keeps only the inscribed circle
                            int bit = 0;
                            // bit counts every pixel row by row, including those outside the
                            // circle, so each pixel has a fixed position. Pixel (10, 0) is bit 10:
                            // byte 1, mask 128 >> 2.
                            for (int row = 0; row < height; row++) {
                                for (int col = 0; col < width; col++) {
                                    if (round != 0) {
                                        int dx = col - centerX;
                                        int dy = row - centerY;
                                        // Tests a circle of radius centerX around the centre. On a
                                        // 200x200 image the corner (0, 0) gives 10000 + 10000 >
                                        // 10000, so its bit stays 0, which reads as light.
                                        if (dy * dy + dx * dx <= centerX * centerX) {
                                            int pixel = ImageEncoder.target.getPixel(col, row);
                                            double redPart = Color.red(pixel) * 0.3;
                                            double redGreenPart = Color.green(pixel) * 0.59 + redPart;
                                            // Weighted luminance 0.3R + 0.59G + 0.11B below 128
                                            // sets the bit, so a set bit means dark. Pure red
                                            // gives 76 and is dark; pure green gives 150 and is
                                            // light.
                                            if ((int) (Color.blue(pixel) * 0.11 + redGreenPart) < 128) {
                                                data[bit / 8] |= 128 >> bit % 8;
                                            }
                                        }
                                    } else {
                                        int pixel = ImageEncoder.target.getPixel(col, row);
                                        double redPart = Color.red(pixel) * 0.3;
                                        double redGreenPart = Color.green(pixel) * 0.59 + redPart;
                                        if ((int) (Color.blue(pixel) * 0.11 + redGreenPart) < 128) {
                                            data[bit / 8] |= 128 >> bit % 8;
                                        }
                                    }
                                    bit++;
                                }
                            }
                            int chunkSize;
                            // Chunks are 200 bytes with a large MTU, otherwise 10. 5000 bytes make
                            // 25 or 500 chunks, and when the size is not a multiple, Math.min cuts
                            // the last chunk short.
                            if (BleManager.getInstance().largeMtu) {
                                chunkSize = 200;
                            } else {
                                chunkSize = 10;
                            }
                            for (int offset = 0; offset < byteCount; offset += chunkSize) {
                                packets.add(Arrays.copyOfRange(data, offset, Math.min(chunkSize, byteCount - offset) + offset));
                            }
                            String address = bleViewModel.imageAddress;
                            // Runs only after imageChunks holds every chunk, and receives the
                            // whole buffer along with the device address.
                            BleFrameSender.sendImageHeader(address, data);
                        }
                    } else {
                        BleManager.getInstance().viewModel.sendImage(this.activity.sendBitmap, false, this.activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2);
                    }
                } else {
                    // Text images use the same crop-config split as photos. The local path packs,
                    // chunks and calls sendImageHeader just as above; only the way pixels are
                    // judged differs.
                    CropConfig cropConfig = this.activity.cropConfig;
                    if (cropConfig == null || cropConfig.model < 1) {
                        BleViewModel bleViewModel = BleManager.getInstance().viewModel;
                        Bitmap bitmap = this.activity.sendBitmap;
                        if (this.activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2) {
                            round = 1;
                        }
                        bleViewModel.progress.setValue(initialProgress);
                        if (bitmap != null) {
                            ArrayList packets = bleViewModel.imageChunks;
                            packets.clear();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int centerX = width / 2;
                            int centerY = height / 2;
                            int byteCount = width * height / 8;
                            byte[] data = new byte[byteCount];
                            // Text images are thresholded directly, without dithering
                            int bit = 0;
                            for (int row = 0; row < height; row++) {
                                for (int col = 0; col < width; col++) {
                                    if (round != 0) {
                                        int dx = col - centerX;
                                        int dy = row - centerY;
                                        // Uses the same circle test and the same 0.3/0.59/0.11 cut
                                        // at 128 as the photo path. Pixels outside the circle
                                        // leave their bit 0.
                                        if (dy * dy + dx * dx <= centerX * centerX) {
                                            int pixel = bitmap.getPixel(col, row);
                                            int red = Color.red(pixel);
                                            int green = Color.green(pixel);
                                            if ((int) (Color.blue(pixel) * 0.11 + (green * 0.59 + red * 0.3))
                                                    < 128) {
                                                int byteIndex = bit / 8;
                                                byte value = data[byteIndex];
                                                data[byteIndex] = (byte) (128 >> bit % 8 | value);
                                            }
                                        }
                                    } else {
                                        int pixel = bitmap.getPixel(col, row);
                                        double redPart = Color.red(pixel) * 0.3;
                                        int green = Color.green(pixel);
                                        if ((int) (Color.blue(pixel) * 0.11 + (green * 0.59 + redPart)) < 128) {
                                            data[bit / 8] |= 128 >> bit % 8;
                                        }
                                    }
                                    bit++;
                                }
                            }
                            int chunkSize;
                            if (BleManager.getInstance().largeMtu) {
                                chunkSize = 200;
                            } else {
                                chunkSize = 10;
                            }
                            for (int offset = 0; offset < byteCount; offset += chunkSize) {
                                packets.add(Arrays.copyOfRange(data, offset, Math.min(chunkSize, byteCount - offset) + offset));
                            }
                            String address = bleViewModel.imageAddress;
                            BleFrameSender.sendImageHeader(address, data);
                        }
                    } else {
                        // true marks the image as text for the view model's own encoding.
                        BleManager.getInstance().viewModel.sendImage(this.activity.sendBitmap, true, this.activity.binding.rgScreen.getCheckedRadioButtonId() == R.id.rb_screen2);
                    }
                }
                // The millisecond timestamp names both the stored row and the file, which links
                // the two. The entity type is 2 for text and 1 for a photo.
                String string = "FindXeink_" + System.currentTimeMillis() + ".jpg";
                FragmentRegistry registry = AppDatabase.getInstance().getFragmentRegistry();
                BitmapEntity entity = new BitmapEntity(string, this.activity.isText ? 2 : 1);
                // Insert the entity inside a database transaction
                Object database = registry.holder;
                SupportDatabase db = (SupportDatabase) database;
                // The database checks run before a writable handle is opened. syncTriggers gets
                // that same handle before the transaction begins.
                db.assertNotMainThread();
                db.assertNotSuspendingTransaction();
                db.assertNotSuspendingTransaction();
                SQLiteDatabase writableDatabase = db.openHelper.getWritableDatabase();
                db.invalidationTracker.syncTriggers(writableDatabase);
                // With write-ahead logging a non-exclusive transaction is begun, so readers can
                // continue during the insert; otherwise an exclusive one is begun.
                if (writableDatabase.isWriteAheadLoggingEnabled()) {
                    writableDatabase.beginTransactionNonExclusive();
                } else {
                    writableDatabase.beginTransaction();
                }
                try {
                    StatementAdapter insertAdapter = (StatementAdapter) registry.store;
                    // The statement is acquired from the adapter and released in finally, even if
                    // bind or executeInsert throws.
                    ExecutableStatement statement = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(statement, entity);
                        statement.executeInsert();
                    } finally {
                        insertAdapter.release(statement);
                    }
                    ((SupportDatabase) database).openHelper.getWritableDatabase().setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // The row is committed before the file is written, so an IOException here is only
                // printed and the row remains. Mode 0 is Context.MODE_PRIVATE, and because PNG is
                // lossless the quality value 100 is ignored.
                Bitmap savedBitmap = this.activity.sendBitmap;
                try (FileOutputStream openFileOutput = this.activity.openFileOutput(string, 0)) {
                    savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, openFileOutput);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The progress dialog helper is called with false as the last step of a send.
                ActivityUtils.showProgressDialog(this.activity, Boolean.FALSE);
                return;
            }
            case 5: {
                // Each click turns the original 90 degrees and keeps the total mod 360, so after
                // four clicks rotation is 0 again (270 + 90 = 360 becomes 0).
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                this.activity.rotation = (this.activity.rotation + 90) % 360;
                SendActivity sendActivity = this.activity;
                Bitmap bitmap = sendActivity.originalBitmap;
                int width = bitmap.getWidth();
                int height = this.activity.originalBitmap.getHeight();
                // The matrix form of createBitmap returns a rotated copy with width and height
                // swapped and filtering on. The copy replaces originalBitmap, so later previews
                // and sends use it.
                sendActivity.originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                this.activity.refreshPreview();
                return;
            }
            case 6:
                this.activity.binding.layoutTools.setVisibility(4);
                this.activity.binding.layoutText.setVisibility(0);
                if (this.activity.screenWidth != this.activity.screenHeight) {
                    // Undo a quarter-turn rotation before editing text on a non-square screen
                    int rotation = this.activity.rotation;
                    if (rotation == 90 || rotation == 270) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(360 - this.activity.rotation);
                        this.activity.rotation = 0;
                        Bitmap bitmap = this.activity.originalBitmap;
                        this.activity.originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), this.activity.originalBitmap.getHeight(), matrix, true);
                        this.activity.refreshPreview();
                    }
                }
                // Shows the edit frame on the text view while the text layout is open.
                this.activity.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                return;
            default:
                // Switches back to the tools layout like mode 1, but leaves the preview bitmap and
                // the typed text unchanged.
                this.activity.binding.layoutTools.setVisibility(0);
                this.activity.binding.layoutText.setVisibility(8);
                this.activity.binding.tvText.setBackground(null);
                this.activity.resetDisplay();
                return;
        }
    }
}
