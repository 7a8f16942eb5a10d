/*
 * Handles the device screen's clicks, with kind choosing the action. Kind 0 starts a scan and
 * opens a search dialog, kind 1 connects to the device that scan found, and any other kind closes
 * the dialog. Kind 0 creates the kind 1 and kind 2 listeners for the dialog's two buttons, plus a
 * SearchResultObserver that fills fragment.sessionHolder. Kind 1 does nothing until that field is
 * set. The dialog is stored in fragment.permissionDialog, which DeviceStateObserver closes once
 * the connection appears.
 */
package app.control;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.findn.findxeink.R;

import app.bluetooth.BleManager;
import util.ActivityUtils;

public final class DeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceFragment fragment;

    public DeviceClickListener(DeviceFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View value) {
        int mode = this.kind;
        DeviceFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // Start scanning and show the search dialog
                if (fragment.viewModel.checkAndStartScan(fragment.requireActivity())) {
                    // Clearing the previous result makes the connect button do nothing until this
                    // scan reports a device.
                    fragment.sessionHolder = null;

                    // Any earlier dialog is dismissed before the field is overwritten, so only one
                    // search dialog is shown at a time.
                    if (fragment.permissionDialog != null && fragment.permissionDialog.isShowing()) {
                        fragment.permissionDialog.dismiss();
                    }

                    AlertDialog.Builder field = new AlertDialog.Builder(fragment.requireContext(), R.style.myDialog);
                    LayoutInflater infl = fragment.mLayoutInflater;
                    // The inflater is created once and cached on the fragment for later clicks.
                    if (infl == null) {
                        infl = fragment.onGetLayoutInflater(null);
                        fragment.mLayoutInflater = infl;
                    }
                    View view = infl.inflate(R.layout.dialog_search_device, null);

                    field.setView(view);
                    fragment.permissionDialog = field.create();

                    Window window = fragment.permissionDialog.getWindow();

                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.addFlags(1024);
                        window.setGravity(80);
                    }
                    // With outside touches ignored, the dialog closes only through its buttons or
                    // the connection observer.
                    fragment.permissionDialog.setCanceledOnTouchOutside(false);

                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_search);
                    TextView cancelButton = (TextView) view.findViewById(R.id.tv_btn);
                    TextView connectButton = (TextView) view.findViewById(R.id.tv_btn2);
                    TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                    TextView deviceNameText = (TextView) view.findViewById(R.id.tv_device_name);

                    // The search icon turns 0 to 360 degrees every 2,500 ms at constant speed and
                    // keeps repeating until SearchResultObserver cancels the animation.
                    RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, 1, 0.5f, 1, 0.5f);
                    animation.setDuration(2500);
                    animation.setRepeatCount(-1);

                    animation.setInterpolator(new LinearInterpolator());

                    imageView.startAnimation(animation);

                    SearchResultObserver sObserver = new SearchResultObserver(fragment, imageView, animation, titleText, deviceNameText, connectButton);

                    // LiveData delivers its current value to a newly active observer, so a device
                    // list already held by devices is applied to this dialog at once.
                    fragment.viewModel.devices.observe(fragment, sObserver);

                    DeviceClickListener connectListener = new DeviceClickListener(fragment,1);
                    DeviceClickListener cancelListener = new DeviceClickListener(fragment, 2);

                    // tv_btn2 connects and tv_btn cancels; the connect button starts hidden until
                    // SearchResultObserver makes it visible.
                    connectButton.setOnClickListener(connectListener);
                    cancelButton.setOnClickListener(cancelListener);

                    fragment.permissionDialog.show();
                }
                return;
            }
            case 1: {
                // Connect to the device found by the scan
                if (fragment.sessionHolder != null) {
                    // The progress dialog is closed by DeviceStateObserver once deviceAddress
                    // shows up in the connected map.
                    ActivityUtils.showProgressDialog(fragment.requireContext(), Boolean.FALSE);

                    // deviceAddress must be set before connect so the connected-map observer can
                    // recognise this device.
                    BleManager.getInstance().viewModel.deviceAddress = fragment.sessionHolder.device.getAddress();

                    BleManager manager = BleManager.getInstance();

                    String address = fragment.sessionHolder.device.getAddress();
                    manager.lastConnectTime = 0L;

                    // The connection uses the adapter's BluetoothDevice for the scanned address
                    // rather than the scanned object itself.
                    manager.connect(manager.bluetoothAdapter.getRemoteDevice(address));
                }
                return;
            }
            default: {
                fragment.permissionDialog.dismiss();
            }
        }
    }
}
