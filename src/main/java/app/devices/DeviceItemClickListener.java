/*
 * Handles clicks on a saved-device row: kind 0 for the row itself, any other kind for its edit
 * icon. For the row, a device that is not connected gets its address stored as deviceAddress and a
 * scan started from the adapter's Activity, then the list is redrawn; a connected device instead
 * moves MainActivity's ViewPager2 to page 1 with animation. For the edit icon, a new edit dialog
 * prefilled with the device name is built and stored in the shared BleUtils.editDialog. Its save
 * button is ActionClickListener with kind 3, which writes the name and dismisses this same shared
 * dialog.
 */
package app.devices;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.bluetooth.BleManager;
import dialog.DismissClickListener;
import com.findn.findxeink.R;
import com.findn.yjwl.MainActivity;
import entity.CropConfig;
import util.BleUtils;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceAdapter adapter;
    public final CropConfig item;

    public DeviceItemClickListener(DeviceAdapter adapter, CropConfig item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CropConfig item = this.item;
        DeviceAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                CropConfig crop = item;
                if (!BleManager.getInstance().isConnected(crop.mac)) {
                    BleManager.getInstance().viewModel.deviceAddress = crop.mac;
                    // checkAndStartScan receives adapter.context cast to Activity, so the adapter
                    // must have been built with an Activity context.
                    BleManager.getInstance().viewModel.checkAndStartScan((Activity) adapter.context);
                    // Redraw lets rows reflect the new deviceAddress.
                    adapter.notifyDataSetChanged();
                } else {
                    ((ViewPager2) ((MainActivity) adapter.context).binding.updateAdapter).setCurrentItem(1, true);
                }
                return;
            default:
                // Only one edit dialog is kept in the shared field, so any open one is closed
                // before it is replaced.
                if (BleUtils.editDialog != null && BleUtils.editDialog.isShowing()) {
                    BleUtils.editDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.myDialog);
                View customView = LayoutInflater.from(adapter.context).inflate(R.layout.edit_dialog_layout, null);
                builder.setView(customView);
                BleUtils.editDialog = builder.create();
                // Touches outside do not close the dialog; only its buttons do.
                BleUtils.editDialog.setCanceledOnTouchOutside(false);
                Window window = BleUtils.editDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                TextView tvTitle = customView.findViewById(R.id.tv_title);
                TextView tvBtn = customView.findViewById(R.id.tv_btn);
                TextView tvBtn2 = customView.findViewById(R.id.tv_btn2);
                EditText etContent = customView.findViewById(R.id.et_content);
                etContent.setText(item.name);
                tvTitle.setText(R.string.device_name);
                tvBtn.setOnClickListener(new DismissClickListener(0));
                // Kind 3 falls into ActionClickListener's default branch, which saves the
                // EditText's text into this item.
                tvBtn2.setOnClickListener(new ActionClickListener(etContent, 3, item));
                BleUtils.editDialog.show();
                return;
        }
    }
}
