package result;

import android.content.Context;
import android.content.Intent;

/**
 * Turns a launch input into an intent, and the activity's answer into the callback's value.
 */
public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent data);
}
