package ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Keeps the activity a page runs in and the phone's Bluetooth adapter.
 */
public final class BleHelper {
    public final Activity activity;
    public final BluetoothAdapter bluetoothAdapter;

    public BleHelper(Activity activity) {
        this.activity = activity;
        this.bluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }
}
