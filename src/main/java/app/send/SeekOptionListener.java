/*
 * Maps seek bar progress onto the preview text's size, letter spacing or line spacing, chosen by
 * the constructor's mode. The touch start and stop callbacks do nothing.
 */
package app.send;

import android.widget.SeekBar;

import com.findn.yjwl.ui.activity.SendActivity;

public final class SeekOptionListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final SendActivity activity;

    public SeekOptionListener(SendActivity sendActivity, int mode) {
        this.mode = mode;
        this.activity = sendActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // Size is offset by 30 sp, so progress 0 gives 30 and 20 gives 50.
                this.activity.binding.tvText.setTextSize(progress + 30);
                return;
            case 1:
                // Letter spacing is in ems: progress 5 gives 0.5.
                this.activity.binding.tvText.setLetterSpacing(progress / 10.0f);
                return;
            default:
                // Adds progress pixels between lines, with the multiplier kept at 1.
                this.activity.binding.tvText.setLineSpacing(progress, 1.0f);
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
