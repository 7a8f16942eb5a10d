/*
 * Runs the main screen once under Robolectric and reports what it renders. The idled decor view is
 * drawn into a bitmap and written as a PNG, then print() walks the same view tree and writes each
 * visible text to standard output.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.findn.yjwl.MainActivity;

import device.EinkDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches MainActivity with the e-ink device stand-in nearby, saves a
 * screenshot of the window to target/screen.png and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Phone.ready();
        EinkDevice.nearby("FindXeink F15", "AA:BB:CC:DD:EE:01");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the window laid out by
        // visible() and the idle before it.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The PNG path is relative to the working directory. The directory is created first
        // because FileOutputStream does not create missing parents.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (target/screen.png, " + screen.getWidth() + "x" + screen.getHeight() + ") shows:");
        print(window);
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print; empty
        // texts are left out, and children print depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
