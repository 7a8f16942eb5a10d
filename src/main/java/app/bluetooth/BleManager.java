package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.findn.yjwl.MyApp;
import com.findn.yjwl.data.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import data.binding.StatementAdapter;
import data.binding.SupportDatabase;
import database.ProductDao;
import entity.CropConfig;
import model.BluetoothDeviceItem;
import viewmodel.ImageViewModel;

/**
 * Scans for, connects to and writes frames to the e-ink devices. Connected devices are kept in
 * viewModel.deviceMap (address to gatt). Gatt callbacks arrive on binder threads, so every state
 * change goes through MutableLiveData.setValue, which posts to the main thread.
 */
public final class BleManager {
    // The device's service: frames are written to WRITE_UUID, the device answers on NOTIFY_UUID.
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    // The standard client configuration descriptor that switches notifications on.
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int REQUESTED_MTU = 247;
    public static final long SCAN_MILLIS = 10000;
    // A connect within this long of the last one is skipped.
    public static final long CONNECT_MILLIS = 3000;

    public static volatile BleManager instance;
    // Message 1 starts a scan, message 2 stops it.
    public static Handler handler;

    public final BleViewModel viewModel;
    public final ImageViewModel imageViewModel = new ImageViewModel();
    public final Context context;
    public BluetoothAdapter bluetoothAdapter;
    // True when a 200-byte chunk in its 10-byte frame fits in one write (MTU minus 3 bytes of
    // ATT header).
    public boolean largeMtu;
    public long lastScanTime;
    public long lastConnectTime;
    // Chunks of the current image already written; -1 when no image is being sent.
    public int sentChunks = -1;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The pending device is connected when it is found.
            if (device.getAddress().equals(viewModel.deviceAddress) && !isConnected(device.getAddress())) {
                connect(device);
            }
            // Unnamed devices are not ours; each address is listed once per scan.
            if (device.getName() == null || !viewModel.scannedAddresses.add(device.getAddress())) {
                return;
            }
            List found = (List) viewModel.devices.getValue();
            ArrayList list = found == null ? new ArrayList() : new ArrayList(found);
            list.add(new BluetoothDeviceItem(device, result.getRssi()));
            viewModel.devices.setValue(list);
        }
    };

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                String address = gatt.getDevice().getAddress();
                HashMap map = new HashMap((Map) viewModel.deviceMap.getValue());
                map.remove(address);
                viewModel.deviceMap.setValue(map);
                gatt.close();
                viewModel.disconnectedAddress.setValue(address);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic notify = gatt.getService(SERVICE_UUID).getCharacteristic(NOTIFY_UUID);
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG_UUID);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // One gatt operation at a time: the MTU is asked once notifications are on.
            gatt.requestMtu(REQUESTED_MTU);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            largeMtu = mtu - 3 >= 210;
            BluetoothDevice device = gatt.getDevice();
            String address = device.getAddress();
            storeProduct(device.getName(), address);
            HashMap map = new HashMap((Map) viewModel.deviceMap.getValue());
            map.put(address, gatt);
            viewModel.deviceMap.setValue(map);
            viewModel.imageAddress = address;
            viewModel.connectedAddress.setValue(address);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (sentChunks < 0) {
                return;
            }
            ArrayList chunks = viewModel.imageChunks;
            if (sentChunks > 0) {
                viewModel.progress.setValue(sentChunks * 100 / chunks.size());
            }
            if (sentChunks == chunks.size()) {
                sentChunks = -1;
                return;
            }
            sentChunks++;
            BleFrameSender.sendChunk(gatt.getDevice().getAddress(), sentChunks - 1, (byte[]) chunks.get(sentChunks - 1));
        }
    };

    private BleManager() {
        this.context = MyApp.instance;
        this.viewModel = new BleViewModel(MyApp.instance);
        this.bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
                handler.sendEmptyMessageDelayed(2, SCAN_MILLIS);
            } else {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            return true;
        });
    }

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void connect(BluetoothDevice device) {
        if (System.currentTimeMillis() - lastConnectTime < CONNECT_MILLIS) {
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        device.connectGatt(context, false, gattCallback);
    }

    public boolean isConnected(String address) {
        return address != null && ((Map) viewModel.deviceMap.getValue()).containsKey(address);
    }

    /**
     * An image header (type -95 or -63) starts the chunks: each completed write then sends the
     * next chunk of viewModel.imageChunks.
     */
    public void write(String address, byte[] frame) {
        if (frame[1] == -95 || frame[1] == -63) {
            sentChunks = 0;
        }
        BluetoothGatt gatt = (BluetoothGatt) ((Map) viewModel.deviceMap.getValue()).get(address);
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
        characteristic.setValue(frame);
        gatt.writeCharacteristic(characteristic);
    }

    /** The disconnected state then arrives in gattCallback. */
    public void disconnect() {
        for (Object gatt : ((Map) viewModel.deviceMap.getValue()).values()) {
            ((BluetoothGatt) gatt).disconnect();
        }
    }

    /** A device seen for the first time is stored as a Product row, typed from its name. */
    public void storeProduct(String name, String mac) {
        ProductDao dao = AppDatabase.getInstance().getProductDao();
        if (dao.findByMac(mac) != null) {
            return;
        }
        int type;
        switch (name) {
            case "Air Wallet Pro":
                type = 1;
                break;
            case "FindXeink Wallet":
                type = 2;
                break;
            case "FindXeink F15":
                type = 3;
                break;
            case "FindXeink F20":
                type = 4;
                break;
            default:
                type = 0;
        }
        ((SupportDatabase) dao.database).runInTransaction(() -> ((StatementAdapter) dao.insertAdapter).insert(new CropConfig(name, mac, type, 0, 200, 200, true)));
    }
}
