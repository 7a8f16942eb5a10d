/*
 * Maps three seek bars to the preview text view, with the action code choosing which one. Each
 * progress change is applied at once, and the start and stop tracking callbacks do nothing. Action
 * 0 sets the text size to progress + 30 sp, so progress 0 gives 30 sp. Action 1 sets letter
 * spacing in ems at a tenth of the progress, so 5 gives 0.5. Any other action adds progress pixels
 * of extra line spacing with the multiplier held at 1.
 */
package app.send;

import android.widget.SeekBar;
import android.widget.TextView;

import com.findn.yjwl.ui.activity.ContactsActivity;

public final class ContactsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ContactsActivity activity;
    public final int action;

    public ContactsSeekBarListener(ContactsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ContactsActivity activity = this.activity;
        switch (action) {
            case 0: {
                TextView textView = activity.binding.tvText;
                textView.setTextSize(progress + 30);
                return;
            }
            case 1: {
                TextView textView2 = activity.binding.tvText;
                textView2.setLetterSpacing(((float) progress) / 10.0f);
                return;
            }
            default: {
                TextView textView3 = activity.binding.tvText;
                textView3.setLineSpacing((float) progress, 1.0f);
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
