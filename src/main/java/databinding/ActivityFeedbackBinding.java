/*
 * Finds the back icon and the mail text in the activity_feedback root when built; FeedbackActivity
 * sets a click listener on each right after constructing this binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.findn.findxeink.R;

import viewbinding.ViewBinding;

/**
 * The views of activity_feedback.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    public final View root;
    public final ImageView ivBack;
    public final TextView tvMail;

    public ActivityFeedbackBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.iv_back);
        this.tvMail = root.findViewById(R.id.tv_mail);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
