package image;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

/**
 * Turns pictures into palette indexes and packs them for the device. The static source, target and
 * sizes are the working state of SendClickListener's own dithering.
 */
public final class ImageEncoder {
    public static Bitmap source;
    public static Bitmap target;
    public static int sourceWidth;
    public static int sourceHeight;
    public static int targetWidth;
    public static int targetHeight;
    // The text colours: white, black, red, yellow. White and black come first, as the
    // checkerboard fill picks palette[0] and palette[1].
    public static final int[] palette = {-1, -16777216, -65536, -256};

    /** Returns the index of the palette colour closest to r, g, b (squared distance; first wins ties). */
    public static int findNearestColor(double r, double g, double b) {
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            double dr = r - Color.red(palette[i]);
            double dg = g - Color.green(palette[i]);
            double db = b - Color.blue(palette[i]);
            double distance = dr * dr + dg * dg + db * db;
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    /** Adds weight / 16 of the error to pixel x of an error row (three doubles per pixel). */
    public static void addError(double[] row, int x, double er, double eg, double eb, double weight) {
        row[x * 3] += er * weight / 16.0;
        row[x * 3 + 1] += eg * weight / 16.0;
        row[x * 3 + 2] += eb * weight / 16.0;
    }

    /**
     * Maps the bitmap to palette indexes, indexes[y][x]. Callers pass kind 1, the four-colour
     * palette. With thresholded set (text pictures) each pixel takes its nearest colour; otherwise
     * the error is spread with SendClickListener's weights.
     */
    public static int[][] convert(int kind, Bitmap bitmap, boolean thresholded) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[][] indexes = new int[height][width];
        double[] here = new double[width * 3];
        double[] below = new double[width * 3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                double r = Color.red(pixel) + here[x * 3];
                double g = Color.green(pixel) + here[x * 3 + 1];
                double b = Color.blue(pixel) + here[x * 3 + 2];
                int index = findNearestColor(r, g, b);
                indexes[y][x] = index;
                if (thresholded) {
                    continue;
                }
                double er = r - Color.red(palette[index]);
                double eg = g - Color.green(palette[index]);
                double eb = b - Color.blue(palette[index]);
                if (x == 0) {
                    addError(below, x, er, eg, eb, 7.0);
                    addError(below, x + 1, er, eg, eb, 2.0);
                    addError(here, x + 1, er, eg, eb, 7.0);
                } else if (x == width - 1) {
                    addError(below, x - 1, er, eg, eb, 7.0);
                    addError(below, x, er, eg, eb, 9.0);
                } else {
                    addError(below, x - 1, er, eg, eb, 3.0);
                    addError(below, x, er, eg, eb, 5.0);
                    addError(below, x + 1, er, eg, eb, 1.0);
                    addError(here, x + 1, er, eg, eb, 7.0);
                }
            }
            double[] done = here;
            here = below;
            below = done;
            Arrays.fill(below, 0.0);
        }
        return indexes;
    }

    /**
     * Packs the indexes row by row at 2 bits a pixel, 4 pixels a byte, the first pixel in the high
     * bits: pixel i sets (index << (6 - 2 * (i % 4))) in byte i / 4, so 200x200 gives 10000 bytes.
     * With round, pixels outside the circle of radius width / 2 around the centre stay white (0).
     */
    public static byte[] encode(int[][] indexes, boolean round) {
        int height = indexes.length;
        int width = indexes[0].length;
        int centerX = width / 2;
        int centerY = height / 2;
        byte[] data = new byte[(width * height + 3) / 4];
        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = x - centerX;
                int dy = y - centerY;
                if (!round || dx * dx + dy * dy <= centerX * centerX) {
                    data[i / 4] |= indexes[y][x] << (6 - 2 * (i % 4));
                }
                i++;
            }
        }
        return data;
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
