/*
 * Pairs a fragment with one contract and callback: launch sends the built intent out, and deliver
 * turns the answer back into the callback's value.
 */
package result;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Launches its contract's intent from the fragment's activity and hands the parsed result to the
 * callback.
 */
public final class ActivityResultLauncher {
    public final Fragment fragment;
    public final ActivityResultContract contract;
    public final CropCallbackInterface callback;

    public ActivityResultLauncher(Fragment fragment, ActivityResultContract contract, CropCallbackInterface callback) {
        this.fragment = fragment;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * requireActivity and requireContext throw IllegalStateException if the fragment is not
     * attached.
     */
    public void launch(Object input) {
        fragment.requireActivity().launch(this, contract.createIntent(fragment.requireContext(), input));
    }

    /**
     * The callback gets only the parsed value, never the raw code or intent.
     */
    public void deliver(int resultCode, Intent data) {
        callback.handleResult(contract.parseResult(resultCode, data));
    }
}
