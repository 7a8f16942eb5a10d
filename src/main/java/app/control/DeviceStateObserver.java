/*
 * Observes DeviceFragment's LiveData, with kind choosing the branch. Kind 0 receives the scanned
 * device list and passes it to the list adapter. Any other kind receives the map of connected
 * devices and, once the address picked for connection is one of its keys, closes the progress and
 * search dialogs.
 */
package app.control;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Map;

import model.BluetoothDeviceItem;
import util.ActivityUtils;

public final class DeviceStateObserver implements Observer {
    public final int kind;
    public final DeviceFragment fragment;

    public DeviceStateObserver(DeviceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int mode = this.kind;
        DeviceFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                List<BluetoothDeviceItem> selectedDeviceItems = (List) value;

                // The adapter receives the observed list itself; nothing is filtered or sorted
                // here.
                fragment.deviceListAdapter.setItems(selectedDeviceItems);
                return;
            }
            default: {
                Map hashMap = (Map) value;

                // The device being connected is now in the connected map: close the dialogs
                if (hashMap.containsKey(fragment.viewModel.deviceAddress)) {
                    Dialog alert = ActivityUtils.progressDialog;

                    if (alert != null && alert.isShowing()) {
                        ActivityUtils.progressDialog.dismiss();
                    }

                    Dialog per = fragment.permissionDialog;

                    if (per != null && per.isShowing()) {
                        fragment.permissionDialog.dismiss();
                    }
                }

                // The list is redrawn on every map update, whether or not the pending device is in
                // the map.
                fragment.deviceListAdapter.notifyDataSetChanged();
            }
        }
    }
}
