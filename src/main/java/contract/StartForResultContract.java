/*
 * Passes the input intent through unchanged and wraps the returned code and data, cancellations
 * included, into an ActivityResult.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import result.ActivityResult;
import result.ActivityResultContract;

/**
 * Starts the given intent; the result is the ActivityResult.
 */
public final class StartForResultContract extends ActivityResultContract {
    /**
     * The input must be an Intent, or the cast fails.
     */
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
