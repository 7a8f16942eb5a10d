package util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;

import app.bluetooth.BleManager;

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

    /** While owner lives, the progress dialog closes when a send's progress reaches 100. */
    public static void closeWhenSent(LifecycleOwner owner) {
        BleManager.getInstance().viewModel.progress.observe(owner, value -> {
            if ((Integer) value >= 100 && progressDialog != null) {
                progressDialog.dismiss();
            }
        });
    }
}
