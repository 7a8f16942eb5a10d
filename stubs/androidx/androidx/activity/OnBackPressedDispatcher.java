/* Stand-in for androidx.activity.OnBackPressedDispatcher: onBackPressed() is a press of the back key. */
package androidx.activity;

import android.app.Activity;

public final class OnBackPressedDispatcher {
    private final Activity activity;

    public OnBackPressedDispatcher(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        activity.finish();
    }
}
