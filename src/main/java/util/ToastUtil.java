/*
 * Shows a string resource as a short toast through the app instance.
 */
package util;

import android.widget.Toast;

import com.findn.yjwl.MyApp;

public final class ToastUtil {
    public static void show(int resId) {
        Toast.makeText(MyApp.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
