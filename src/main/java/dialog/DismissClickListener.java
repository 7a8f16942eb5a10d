package dialog;

import android.view.View;

import util.BleUtils;

/**
 * Closes a shared dialog: 0 the rename dialog, any other value the tips dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            BleUtils.editDialog.dismiss();
        } else {
            BleUtils.tipsDialog.dismiss();
        }
    }
}
