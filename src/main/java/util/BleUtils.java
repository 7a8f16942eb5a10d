package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Shared helpers of the pages, lists and the Bluetooth view model, and the two dialogs that only one
 * of may be open at a time.
 */
public final class BleUtils {
    public static AlertDialog editDialog;
    public static AlertDialog tipsDialog;

    /** The view with id in root's tree, root included, or null. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static int columnIndex(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }

    /** Big-endian: 0x01020304 gives {1, 2, 3, 4}. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
