/*
 * Handles the two feedback-screen buttons: action 0 goes back, and any other action opens an email
 * draft with a fixed subject. The draft is a mailto VIEW intent shown through a chooser. When no
 * installed app resolves the intent, a toast appears instead and nothing is started.
 */
package app.send;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.ToastUtil;

import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.FeedbackActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final int action;

    public FeedbackClickListener(FeedbackActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FeedbackActivity activity = this.activity;
        if (action == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("mailto:example@example.com"));
            intent.putExtra("android.intent.extra.SUBJECT", "FindXeink Feedback");
            // resolveActivity returns null when no app can take the intent. Checking it first
            // avoids starting an intent that no activity would handle.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.select_email_tips)));
            } else {
                ToastUtil.show(R.string.no_email_tips);
            }
        }
    }
}
