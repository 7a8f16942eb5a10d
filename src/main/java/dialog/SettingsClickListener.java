package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The "set up" button of the permission dialog: opens this app's settings page, where the
 * permissions can be granted. Kind 0 is the permission dialog, the only one so far.
 */
public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;

    public SettingsClickListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null)));
    }
}
