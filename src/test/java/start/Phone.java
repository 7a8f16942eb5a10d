/*
 * Sets Robolectric shadows for the running application so that scanning screens see a ready phone;
 * call it before building them.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone as a user has it before the app can scan: permissions granted, location and Bluetooth on.
 */
public final class Phone {
    public static void ready() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both the location permissions and the Bluetooth scan and connect permissions
        // introduced in Android 12, so permission checks pass at any SDK level the runner uses.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", true);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }
}
