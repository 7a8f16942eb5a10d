/*
 * Stand-in for the e-ink device, on Robolectric's Bluetooth shadows. It advertises under its name
 * (a scan the app starts gets it as a ScanResult), accepts the GATT connection, offers the
 * service with the write and notify characteristics, answers the MTU the app asks for,
 * acknowledges each write and keeps every frame written to it. Its answers reach the app on the
 * main looper, as a phone's would arrive later: idle the main looper to let them through.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.bluetooth.BleManager;

import static org.robolectric.Shadows.shadowOf;

public final class EinkDevice {
    private static final long ADVERTISING_MILLIS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<byte[]> frames = new ArrayList<>();
    private final BluetoothDevice device;

    private EinkDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** Puts a device with this name and address in range of the phone's Bluetooth adapter. */
    public static EinkDevice nearby(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        EinkDevice eink = new EinkDevice(adapter.getRemoteDevice(address));
        shadowOf(eink.device).setName(name);
        shadowOf(eink.device).setGattConnectionInterceptor(eink::accept);
        // The advertisement: one "complete local name" (type 9) field.
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[nameBytes.length + 2];
        advertisement[0] = (byte) (nameBytes.length + 1);
        advertisement[1] = 9;
        System.arraycopy(nameBytes, 0, advertisement, 2, nameBytes.length);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement);
        ScanResult result = new ScanResult(eink.device, record, -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        eink.main.postDelayed(() -> eink.advertise(adapter, result), ADVERTISING_MILLIS);
        return eink;
    }

    /** Advertises again every second, as a real device does, to the scans running then. */
    private void advertise(BluetoothAdapter adapter, ScanResult result) {
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        main.postDelayed(() -> advertise(adapter, result), ADVERTISING_MILLIS);
    }

    /** Every frame the app has written, in order. */
    public List<byte[]> frames() {
        return frames;
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BleManager.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        shadow.notifyConnection(device.getAddress());
    }

    /** Between the shadow gatt and the app's callback: keeps each written frame, answers later. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            main.post(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            main.post(() -> app.onMtuChanged(gatt, mtu, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            frames.add(characteristic.getValue().clone());
            main.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
        }
    }
}
