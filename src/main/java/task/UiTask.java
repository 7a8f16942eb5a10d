package task;

import android.widget.Toast;

import com.findn.yjwl.MyApp;

/**
 * Work posted to the main thread. Kind 0 shows text as a toast; duration is Toast's length (0
 * short, 1 long).
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final int duration;
    public final String text;

    public UiTask(int kind, int duration, String text) {
        this.kind = kind;
        this.duration = duration;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(MyApp.instance, text, duration).show();
    }
}
