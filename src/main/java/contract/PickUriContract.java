package contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import result.ActivityResultContract;

/**
 * Opens a document of the given MIME type (for example "image/*"); the result is its Uri, or null
 * when nothing was picked.
 */
public final class PickUriContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }
}
