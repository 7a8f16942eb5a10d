package model;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan, with the signal strength it was seen at.
 */
public final class BluetoothDeviceItem {
    public final BluetoothDevice device;
    public final int rssi;

    public BluetoothDeviceItem(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
