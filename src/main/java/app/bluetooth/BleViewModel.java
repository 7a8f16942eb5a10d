/*
 * Holds BLE scan and connection state as LiveData and maps for the UI, turns bitmaps into encoded
 * byte arrays split into chunks, and runs permission and settings checks before scanning. The
 * image methods reset progress, refill imageChunks with slices sized by BleManager's largeMtu
 * flag, and write a header frame to imageAddress giving the chunk size and total length; the
 * chunks stay in imageChunks. checkAndStartScan checks, in order, location permission, location
 * services, Bluetooth permission and adapter state, and asks the BleManager handler to scan only
 * when all of them pass.
 */
package app.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.findn.findxeink.R;

import dialog.SettingsClickListener;
import image.ImageEncoder;
import util.BleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class BleViewModel extends AndroidViewModel {
    public BluetoothGatt gatt;
    public final MutableLiveData devices = new MutableLiveData(new ArrayList());
    public final MutableLiveData scanning = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData status = new MutableLiveData("");
    public final MutableLiveData message = new MutableLiveData("");
    public final MutableLiveData deviceName = new MutableLiveData("");
    public final MutableLiveData deviceMap = new MutableLiveData(new HashMap());
    public String deviceAddress = "";
    /**
     * Destination of image header frames, kept separate from deviceAddress.
     */
    public String imageAddress = "";
    public final HashSet scannedAddresses = new HashSet();
    public final HashMap bleNameMap = new HashMap();
    public final HashMap rssiMap = new HashMap();
    public final HashMap serviceMap = new HashMap();
    public final MutableLiveData imageState = new MutableLiveData(new HashMap());
    /**
     * Holds the slices of the latest encoded image. Each image method clears it first, so only one
     * image's chunks are held at a time.
     */
    public final ArrayList imageChunks = new ArrayList();
    public final MutableLiveData progress = new MutableLiveData(0);
    public int mtuSize = 65535;
    public final MutableLiveData connectedAddress = new MutableLiveData("");
    public final MutableLiveData disconnectedAddress = new MutableLiveData("");

    public BleViewModel(Application application) {
        super(application);
        new MutableLiveData(new HashSet());
        new HashSet();
    }

    /**
     * Progress is reset even when bitmap is null, and in that case earlier chunks are left in
     * place.
     */
    public final void sendImage(Bitmap bitmap, boolean mimicryFlag, boolean lineXResolution) {
        this.progress.setValue(0);
        if (bitmap == null) {
            return;
        }
        this.imageChunks.clear();
        byte[] imageEncoding = ImageEncoder.encode(ImageEncoder.convert(1, bitmap, mimicryFlag), lineXResolution);
        int maxMsgSize = BleManager.getInstance().largeMtu ? 200 : 10;
        // Splits the encoding into slices of maxMsgSize; for example, a 25-byte encoding with
        // 10-byte chunks gives slices [0,10), [10,20) and [20,25).
        for (int chunkIndex = 0; chunkIndex < imageEncoding.length; chunkIndex += maxMsgSize) {
            this.imageChunks.add(Arrays.copyOfRange(imageEncoding, chunkIndex, Math.min(maxMsgSize, imageEncoding.length - chunkIndex) + chunkIndex));
        }
        String imageAddress = this.imageAddress;
        // The header carries the same chunk size and total length the slicing above used, both
        // read from largeMtu.
        BleFrameSender.sendImageHeader(imageAddress, imageEncoding);
    }

    public final void sendMonoImage(int encodingVer, Bitmap imageBitmap, boolean lineXResolution) {
        this.progress.setValue(0);
        if (imageBitmap == null) {
            return;
        }
        this.imageChunks.clear();
        // 200 × 200 pixels at 1 bit each needs 40000 / 8 = 5000 bytes. When encodingVer is 1 or
        // more, ImageEncoder's output replaces this buffer.
        byte[] imageEncoding = new byte[5000];
        if (encodingVer >= 1) {
            imageEncoding = ImageEncoder.encode(ImageEncoder.convert(1, imageBitmap, true), lineXResolution);
        } else {
            // 1 bit per pixel, most significant bit first; dark pixels are set
            int width = 200;
            int height = 200;
            int pixelIndex = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // getPixel throws for coordinates outside the bitmap, so this path needs a
                    // bitmap of at least 200 × 200.
                    int pixel = imageBitmap.getPixel(x, y);
                    double gray = (Color.red(pixel) * 0.3d) + (Color.green(pixel) * 0.59d) + (Color.blue(pixel) * 0.11d);
                    if (((int) gray) < 128) {
                        // Example: pixelIndex 9 sets mask 128 >> 1 = 64 in byte 1.
                        imageEncoding[pixelIndex / 8] = (byte) ((128 >> (pixelIndex % 8)) | imageEncoding[pixelIndex / 8]);
                    }
                    pixelIndex++;
                }
            }
        }
        int maxMsgSize = BleManager.getInstance().largeMtu ? 200 : 10;
        for (int chunkIndex = 0; chunkIndex < imageEncoding.length; chunkIndex += maxMsgSize) {
            this.imageChunks.add(Arrays.copyOfRange(imageEncoding, chunkIndex, Math.min(maxMsgSize, imageEncoding.length - chunkIndex) + chunkIndex));
        }
        String imageAddress = this.imageAddress;
        byte[] imageLength = BleUtils.intToBytes(imageEncoding.length);
        // Same layout as BleFrameSender.sendImageHeader but with a different second byte. The
        // length comes from intToBytes, so the 5000-byte buffer is announced as 5000.
        byte[] messageToSend = {-68, -63, -1, -1, 0, 0, 5, (byte) (BleManager.getInstance().largeMtu ? 200 : 10), imageLength[0], imageLength[1], imageLength[2], imageLength[3], 0, 0, -86};
        BleFrameSender.addChecksum(messageToSend);
        BleManager.getInstance().write(imageAddress, messageToSend);
    }

    /**
     * Returns true only when location permission and services, Bluetooth permission, BLE support
     * and an enabled adapter all hold. Any missing step opens a request or settings screen and
     * returns false, so the caller has to call again after the user acts.
     */
    public final boolean checkAndStartScan(Activity activity) {
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        String[] bPermissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        LocationManager lm = (LocationManager) activity.getSystemService("location");
        new AlertDialog.Builder(activity).setTitle(R.string.get_permission_libs).setMessage(R.string.permission_tips_libs).setPositiveButton(R.string.set_up_libs, new SettingsClickListener(0, activity)).setNegativeButton(R.string.cancel_libs, null).create().setCanceledOnTouchOutside(true);
        boolean enabledLocation = false;
        // Earlier scan results are cleared before any check, so a failed check still empties the
        // device list.
        this.scannedAddresses.clear();
        this.devices.setValue(null);
        // Either coarse or fine location counts as granted.
        boolean permissionLocation = BleUtils.checkSelfPermission(activity, permissions[0]) == 0 || BleUtils.checkSelfPermission(activity, permissions[1]) == 0;
        if (!permissionLocation) {
            if (Build.VERSION.SDK_INT >= 23 && !(BleUtils.checkSelfPermission(activity, permissions[0]) == 0 || BleUtils.checkSelfPermission(activity, permissions[1]) == 0)) {
                Log.e("BlePermissionHelper", "request gps permission");
                // Request code 2 identifies this location request in the activity's permission
                // result.
                BleUtils.requestPermissions(activity, permissions, 2);
            }
        } else {
            // True when neither GPS nor network location is on; the user is sent to location
            // settings and the method returns false.
            if ((lm.isProviderEnabled("gps") || lm.isProviderEnabled("network")) ? false : true) {
                activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            } else {
                enabledLocation = true;
            }
        }
        if (!enabledLocation) {
            return false;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 31, scan and connect are not runtime permissions, so they count as granted.
        boolean enabledBluetoothScan = sdkVersion < 31 || (BleUtils.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") == 0 && BleUtils.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") == 0);
        if (!enabledBluetoothScan) {
            if (sdkVersion >= 31 && !(BleUtils.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") == 0 && BleUtils.checkSelfPermission(activity, "android.permission.BLUETOOTH_SCAN") == 0)) {
                Log.e("BlePermissionHelper", "request bl ");
                // Request code 3 identifies the Bluetooth permission request.
                BleUtils.requestPermissions(activity, bPermissions, 3);
            }
        } else {
            // The feature check comes first, so adapter.isEnabled is reached only on devices that
            // report BLE support.
            enabledBluetoothScan = !activity.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") ? false : adapter.isEnabled();
            if (!enabledBluetoothScan) {
                // Request code 1 lets onActivityResult recognize the enable-Bluetooth result.
                activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1);
            }
        }
        if (enabledBluetoothScan) {
            this.scanning.setValue(Boolean.FALSE);
            BleManager manager = BleManager.getInstance();
            // start a new scan at most once every 5 seconds
            boolean bleAvailable = System.currentTimeMillis() - manager.lastScanTime >= 5000;
            // Example: a call made 3000 ms after the last start skips starting a scan but still
            // returns true.
            if (bleAvailable) {
                // Message 1 to BleManager's handler starts the scan; lastScanTime is updated only
                // when a scan actually starts.
                BleManager.handler.sendEmptyMessage(1);
                manager.lastScanTime = System.currentTimeMillis();
                Log.e("BleManager", "scan start");
            }
        }
        return enabledBluetoothScan;
    }
}
