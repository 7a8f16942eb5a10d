/*
 * Opens the screen behind one row of the control page, chosen by the kind fixed at construction,
 * so one class serves every row. Most screens are started from the fragment's context. The picture
 * row instead goes through the fragment's own result launchers, so the chosen image is handled by
 * their callbacks.
 */
package app.control;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.findn.yjwl.ui.activity.ContactsActivity;
import com.findn.yjwl.ui.activity.HistoryActivity;
import com.findn.yjwl.ui.activity.SendActivity;

import contract.PickUriContract;

/**
 * The control page's rows: 0 local picture, 1 contact card, 2 history, any other value text.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final ControlFragment fragment;
    public final int kind;

    public ControlClickListener(ControlFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ControlFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The picker where one resolves, else the gallery's pick action.
                if (new PickUriContract().createIntent(fragment.requireContext(), "image/*").resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                    fragment.pickImageLauncher.launch("image/*");
                } else {
                    fragment.cropResultLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                }
                return;
            case 1:
                fragment.startActivity(new Intent(fragment.getContext(), ContactsActivity.class));
                return;
            case 2:
                fragment.startActivity(new Intent(fragment.getContext(), HistoryActivity.class));
                return;
            // Any kind outside 0 to 2 lands here: SendActivity opens in text mode, with isHistory
            // false.
            default:
                Intent intent = new Intent(fragment.getContext(), SendActivity.class);
                intent.putExtra("isText", true);
                intent.putExtra("isHistory", false);
                fragment.startActivity(intent);
        }
    }
}
