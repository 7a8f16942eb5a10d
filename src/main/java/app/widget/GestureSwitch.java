package app.widget;

import android.widget.RadioGroup;

/**
 * Switches a two-button radio group on a double tap (ImageTouchListener sets doubleTap and
 * lastUpTime).
 */
public final class GestureSwitch {
    public final RadioGroup group;
    public final int firstId;
    public final int secondId;
    public long lastUpTime;
    public boolean doubleTap;

    public GestureSwitch(RadioGroup group, int firstId, int secondId) {
        this.group = group;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public void handleTap() {
        if (doubleTap) {
            group.check(group.getCheckedRadioButtonId() == firstId ? secondId : firstId);
        }
    }
}
