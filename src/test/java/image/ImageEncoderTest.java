package image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(0, ImageEncoder.findNearestColor(200, 210, 220));
        assertEquals(1, ImageEncoder.findNearestColor(40, 30, 20));
        assertEquals(2, ImageEncoder.findNearestColor(230, 40, 30));
        assertEquals(3, ImageEncoder.findNearestColor(240, 220, 60));
    }

    @Test
    public void addErrorSpreadsSixteenths() {
        double[] row = new double[6];
        ImageEncoder.addError(row, 1, 16, 32, -16, 7.0);
        assertArrayEquals(new double[] {0, 0, 0, 7, 14, -7}, row, 1e-9);
    }

    @Test
    public void textPicturesAreThresholdedOthersDithered() {
        // Grey 100 is nearest to black; its error of +100 sends 7/16 (43.75) to the right,
        // which turns the next pixel white.
        Bitmap grey = filled(3, 2, Color.rgb(100, 100, 100));
        assertArrayEquals(new int[] {1, 1, 1}, ImageEncoder.convert(1, grey, true)[0]);
        int[][] dithered = ImageEncoder.convert(1, grey, false);
        assertEquals(1, dithered[0][0]);
        assertEquals(0, dithered[0][1]);
        assertEquals(2, ImageEncoder.convert(1, filled(1, 1, Color.RED), true)[0][0]);
    }

    @Test
    public void encodePacksTwoBitsFirstPixelHigh() {
        byte[] data = ImageEncoder.encode(new int[][] {{0, 1, 2, 3}, {3, 2, 1, 0}}, false);
        assertArrayEquals(new byte[] {0x1B, (byte) 0xE4}, data);
        assertEquals(10000, ImageEncoder.encode(ImageEncoder.convert(1, filled(200, 200, Color.WHITE), true), false).length);
    }

    @Test
    public void roundMaskWhitensOutsideTheCircle() {
        int[][] yellow = {{3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}, {3, 3, 3, 3}};
        assertArrayEquals(new byte[] {0x0C, 0x3F, (byte) 0xFF, 0x3F}, ImageEncoder.encode(yellow, true));
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, ImageEncoder.encode(yellow, false));
    }

    @Test
    public void checkThrowsWithItsMessage() {
        ImageEncoder.check("fine", true);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ImageEncoder.check("bad length", false));
        assertEquals("bad length", e.getMessage());
    }
}
