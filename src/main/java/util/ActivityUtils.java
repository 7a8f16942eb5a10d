package util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The one progress dialog of the app: shown while connecting and sending, closed by the screens
 * when the connection or the send is done.
 */
public final class ActivityUtils {
    public static Dialog progressDialog;

    public static void showProgressDialog(Context context, Boolean cancelable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new Dialog(context);
        progressDialog.setContentView(new ProgressBar(context));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }
}
