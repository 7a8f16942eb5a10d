/*
 * Tests ImageEncoder's steps: nearest-palette lookup, error spreading, conversion to palette
 * indices, and 2-bit packing with an optional round mask. An end-to-end send then checks that a
 * model-1 device receives across its frames exactly the bytes that encode(convert(...)) gives.
 */
package image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.bluetooth.BleManager;
import com.findn.yjwl.data.AppDatabase;
import com.findn.yjwl.ui.activity.SendActivity;
import data.binding.StatementAdapter;
import device.EinkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageEncoderTest {
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void findNearestColorPicksTheClosestTextColour() {
        // The tests rely on these indices: 0 for the pale colour, 1 for the dark one, 2 for red
        // and 3 for yellow. The mask test shows that 0 is also what whitened pixels become.
        assertEquals(0, ImageEncoder.findNearestColor(200, 210, 220));
        assertEquals(1, ImageEncoder.findNearestColor(40, 30, 20));
        assertEquals(2, ImageEncoder.findNearestColor(230, 40, 30));
        assertEquals(3, ImageEncoder.findNearestColor(240, 220, 60));
    }

    @Test
    public void addErrorSpreadsSixteenths() {
        double[] row = new double[6];
        // Pixel 1 of an RGB row starts at index 3, and each channel's error times 7/16 is added
        // there: 16 gives 7, 32 gives 14, -16 gives -7.
        ImageEncoder.addError(row, 1, 16, 32, -16, 7.0);
        assertArrayEquals(new double[] {0, 0, 0, 7, 14, -7}, row, 1e-9);
    }

    @Test
    public void textPicturesAreThresholdedOthersDithered() {
        // Grey 100 is nearest to black; its error of +100 sends 7/16 (43.75) to the right,
        // which turns the next pixel white.
        Bitmap grey = filled(3, 2, Color.rgb(100, 100, 100));
        // With text true every grey pixel snaps to black, index 1, and no error is carried.
        assertArrayEquals(new int[] {1, 1, 1}, ImageEncoder.convert(1, grey, true)[0]);
        int[][] dithered = ImageEncoder.convert(1, grey, false);
        assertEquals(1, dithered[0][0]);
        assertEquals(0, dithered[0][1]);
        // Pure red maps to index 2 under thresholding.
        assertEquals(2, ImageEncoder.convert(1, filled(1, 1, Color.RED), true)[0][0]);
    }

    @Test
    public void encodePacksTwoBitsFirstPixelHigh() {
        // Four pixels go to a byte, the first in the top two bits: 0,1,2,3 is 00 01 10 11 = 0x1B
        // and 3,2,1,0 is 11 10 01 00 = 0xE4.
        byte[] data = ImageEncoder.encode(new int[][] {{0, 1, 2, 3}, {3, 2, 1, 0}}, false);
        assertArrayEquals(new byte[] {0x1B, (byte) 0xE4}, data);
        // 200 × 200 = 40000 pixels at four per byte gives 10000 bytes.
        assertEquals(10000, ImageEncoder.encode(ImageEncoder.convert(1, filled(200, 200, Color.WHITE), true), false).length);
    }

    @Test
    public void roundMaskWhitensOutsideTheCircle() {
        int[][] yellow = {{3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}};
        // With the mask, pixels outside the circle become 0. Row 0 keeps only pixel 2 (00 00 11 00
        // = 0x0C), rows 1 and 3 lose pixel 0 (0x3F), and row 2 keeps all four.
        assertArrayEquals(new byte[] {0x0C, 0x3F, (byte) 0xFF, 0x3F}, ImageEncoder.encode(yellow, true));
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, ImageEncoder.encode(yellow, false));
    }

    @Test
    public void checkThrowsWithItsMessage() {
        ImageEncoder.check("fine", true);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ImageEncoder.check("bad length", false));
        assertEquals("bad length", e.getMessage());
    }

    @Test
    public void modelOneDeviceGetsTheEncodedPicture() {
        String mac = "AA:BB:CC:00:01:01";
        var device = EinkDevice.nearby("FindXeink F15", mac);
        var manager = BleManager.getInstance();
        manager.connect(manager.bluetoothAdapter.getRemoteDevice(mac));
        shadowOf(Looper.getMainLooper()).idle();
        var db = AppDatabase.getInstance();
        var row = db.getProductDao().findByMac(mac);
        // The stored product row is switched to model 1 and written back inside a transaction
        // before the screen opens.
        row.model = 1;
        var sql = db.openHelper.getWritableDatabase();
        sql.beginTransaction();
        ((StatementAdapter) db.getProductDao().updateAdapter).execute(row);
        sql.setTransactionSuccessful();
        db.endTransaction();
        Bitmap picture = filled(200, 200, Color.GRAY);
        manager.imageViewModel.bitmap.setValue(picture);
        var screen = Robolectric.buildActivity(SendActivity.class).setup().get();
        screen.binding.tvSend.performClick();
        ((android.app.AlertDialog) screen.getProgressDialog()).getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-95, device.frames().get(0)[1]);
        // The first frame's payload ends with 0x27 0x10, which is 10000, the encoded length of a
        // 200 × 200 picture in the packing test.
        assertArrayEquals(new byte[] {(byte) 200, 0, 0, 0x27, 0x10}, payload(device.frames().get(0)));
        var sent = new java.io.ByteArrayOutputStream();
        for (byte[] frame : device.frames().subList(1, device.frames().size())) {
            assertEquals(-62, frame[1]);
            sent.writeBytes(payload(frame));
        }
        // convert gets false here because a handed picture is dithered, not thresholded as text
        // is.
        assertArrayEquals(ImageEncoder.encode(ImageEncoder.convert(1, picture, false), false), sent.toByteArray());
    }

    /** The payload, unscrambled. */
    private static byte[] payload(byte[] frame) {
        // Drops the first 7 and last 3 bytes. The payload is XORed with byte 5 only when byte 4 is
        // even; otherwise the loop condition ends it at once.
        byte[] payload = java.util.Arrays.copyOfRange(frame, 7, frame.length - 3);
        for (int i = 0; i < payload.length && frame[4] % 2 == 0; i++) {
            payload[i] ^= frame[5];
        }
        return payload;
    }
}
