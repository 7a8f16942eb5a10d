/*
 * Builds the feedback screen from activity_feedback and hands both taps, back and mail, to one
 * listener class that tells them apart by the int it receives.
 */
package com.findn.yjwl.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.send.FeedbackClickListener;
import com.findn.findxeink.R;
import databinding.ActivityFeedbackBinding;

/**
 * Contact us: writes a mail to the maker.
 */
public class FeedbackActivity extends FragmentActivity {
    public ActivityFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null parent, the inflated root has no parent layout params until setContentView
        // attaches it.
        binding = new ActivityFeedbackBinding(getLayoutInflater().inflate(R.layout.activity_feedback, null));
        setContentView(binding.root);
        binding.ivBack.setOnClickListener(new FeedbackClickListener(this, 0));
        binding.tvMail.setOnClickListener(new FeedbackClickListener(this, 1));
    }
}
