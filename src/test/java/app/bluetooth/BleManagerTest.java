/*
 * Drives the Bluetooth manager under Robolectric against simulated nearby devices, checking
 * scanning, connecting, image sending and disconnecting. Each test registers a device with
 * EinkDevice.nearby, connects to it through the adapter's remote device, then runs the main
 * looper. The asserts read the view model's live data and the product table. The send test decodes
 * every frame the device got with payloadOf, which checks each frame's checksum and end bytes
 * before unscrambling it.
 */
package app.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.findn.yjwl.data.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.EinkDevice;
import entity.CropConfig;
import model.BluetoothDeviceItem;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    private BleManager manager;

    @Before
    public void setUp() {
        manager = BleManager.getInstance();
    }

    /**
     * Robolectric holds work posted to the main looper until this runs it, so the manager's
     * results show up only after a call here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a simulated device at address, connects the manager to it and lets the connection
     * finish. The device is returned so a test can read the frames written to it.
     */
    private EinkDevice connectNearby(String address) {
        EinkDevice device = EinkDevice.nearby("FindXeink F15", address);
        manager.connect(manager.bluetoothAdapter.getRemoteDevice(address));
        idle();
        return device;
    }

    @Test
    public void scanListsTheDeviceOnceAcrossScans() {
        EinkDevice.nearby("FindXeink F15", "AA:BB:CC:DD:EE:01");
        // Two scans find the same device, yet the list has one entry: a device seen again at the
        // same address is not added twice.
        BleManager.handler.sendEmptyMessage(1);
        BleManager.handler.sendEmptyMessage(1);
        idle();

        List devices = (List) manager.viewModel.devices.getValue();
        assertEquals(1, devices.size());
        BluetoothDeviceItem item = (BluetoothDeviceItem) devices.get(0);
        assertEquals("AA:BB:CC:DD:EE:01", item.device.getAddress());
        assertEquals("FindXeink F15", item.device.getName());
    }

    @Test
    public void connectMarksTheDeviceConnectedAndStoresIt() {
        connectNearby("AA:BB:CC:DD:EE:02");

        assertTrue(manager.isConnected("AA:BB:CC:DD:EE:02"));
        assertFalse(manager.isConnected(null));
        // After a connect, the manager reports a larger MTU and the address becomes both the image
        // target and the connected address. A product row is stored with the device's name, a 200
        // by 200 size and auto-connect set.
        assertTrue(manager.largeMtu);
        assertEquals("AA:BB:CC:DD:EE:02", manager.viewModel.imageAddress);
        assertEquals("AA:BB:CC:DD:EE:02", manager.viewModel.connectedAddress.getValue());
        CropConfig row = AppDatabase.getInstance().getProductDao().findByMac("AA:BB:CC:DD:EE:02");
        assertEquals("FindXeink F15", row.name);
        assertEquals(3, row.type);
        assertEquals(0, row.model);
        assertEquals(200, row.width);
        assertEquals(200, row.height);
        assertTrue(row.isAutoConnected);
    }

    @Test
    public void sendMonoImageWritesTheHeaderThenEveryChunk() {
        EinkDevice device = connectNearby("AA:BB:CC:DD:EE:03");
        // Top half black: the first 2500 bytes of the 1-bit image are all set.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // 200 × 200 pixels at one bit each is 40000 bits, which is 5000 bytes. Rows 0 to 99 give
        // 100 × 200 = 20000 set bits, which is 2500 bytes.
        byte[] expected = new byte[5000];
        Arrays.fill(expected, 0, 2500, (byte) -1);

        manager.viewModel.sendMonoImage(0, bitmap, false);
        idle();

        List<byte[]> frames = device.frames();
        // One header frame, then 5000 / 200 = 25 chunk frames.
        assertEquals(1 + 25, frames.size());
        byte[] header = payloadOf(frames.get(0));
        assertEquals(-63, header[1]);
        // Chunk size 200, then the image length 5000 (0x1388), high byte first.
        assertArrayEquals(new byte[] {(byte) 200, 0, 0, 0x13, (byte) 0x88}, Arrays.copyOfRange(header, 7, 12));
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        for (int i = 1; i < frames.size(); i++) {
            byte[] chunk = payloadOf(frames.get(i));
            assertEquals(-62, chunk[1]);
            // Bytes 2 and 3 hold the chunk index, high byte first, counting from 0. Byte 6 counts
            // the image bytes that follow from byte 7. Appending them in frame order must rebuild
            // the whole image.
            assertEquals(i - 1, ((chunk[2] & 255) << 8) | (chunk[3] & 255));
            image.write(chunk, 7, chunk[6] & 255);
        }
        assertArrayEquals(expected, image.toByteArray());
        assertEquals(100, manager.viewModel.progress.getValue());
    }

    @Test
    public void disconnectReportsTheDeviceAndClosesIt() {
        connectNearby("AA:BB:CC:DD:EE:04");
        // The connection object is taken from the device map before disconnecting, so the same
        // object can be checked for closing afterwards.
        BluetoothGatt gatt = (BluetoothGatt) ((Map) manager.viewModel.deviceMap.getValue()).get("AA:BB:CC:DD:EE:04");

        manager.disconnect();
        idle();

        assertEquals("AA:BB:CC:DD:EE:04", manager.viewModel.disconnectedAddress.getValue());
        assertFalse(manager.isConnected("AA:BB:CC:DD:EE:04"));
        assertTrue(shadowOf(gatt).isClosed());
    }

    /**
     * Checks the frame's CRC-16/CCITT (polynomial 0x1021, start 0xFFFF, over all but the last
     * three bytes, high byte first) and returns a copy with the payload unscrambled (an even byte
     * 4 XORs bytes 7 to length - 4 with byte 5).
     */
    private static byte[] payloadOf(byte[] frame) {
        // For each byte, the byte is XORed into the high 8 bits, then the register shifts left
        // once per bit and takes the polynomial when the top bit was set. The mask keeps it to 16
        // bits.
        int crc = 0xFFFF;
        for (int i = 0; i < frame.length - 3; i++) {
            crc ^= (frame[i] & 255) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        assertEquals(crc, ((frame[frame.length - 3] & 255) << 8) | (frame[frame.length - 2] & 255));
        assertEquals(-68, frame[0]);
        assertEquals(-86, frame[frame.length - 1]);
        // The clone leaves the received frame untouched. Java's % keeps the sign, so an odd
        // negative byte 4 gives -1 and also skips the unscramble.
        byte[] plain = frame.clone();
        if (plain[4] % 2 == 0) {
            for (int i = 7; i < plain.length - 3; i++) {
                plain[i] ^= plain[5];
            }
        }
        return plain;
    }
}
