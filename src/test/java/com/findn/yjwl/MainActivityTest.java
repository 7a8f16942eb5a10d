/*
 * Runs the main activity under Robolectric and works its pages through taps, intents and dialogs.
 * The pages are the device list, control, theme grid and settings, reached through the bottom bar
 * and the view pager. Other apps are stood in by resolve entries. Activity results are fed back
 * with receiveResult. Devices are simulated through EinkDevice and the shared Bluetooth manager.
 * Each check reads page views, started intents, the image view model's bitmap, the product table
 * or the static dialogs in BleUtils. Most steps are followed by a looper run, because the
 * activity's updates are posted to the main thread.
 */
package com.findn.yjwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.findn.findxeink.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import java.time.Duration;

import app.bluetooth.BleManager;
import app.devices.ConnectedViewHolder;
import app.devices.ThemeImageViewHolder;
import com.findn.yjwl.data.AppDatabase;
import com.findn.yjwl.ui.activity.ContactsActivity;
import com.findn.yjwl.ui.activity.HistoryActivity;
import com.findn.yjwl.ui.activity.SendActivity;
import device.EinkDevice;
import start.Phone;
import util.BleUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private MainActivity activity;

    @Before
    public void setUp() {
        // Phone.ready runs before the activity is built. setup and visible then take the activity
        // through creation and attach its window, so isShown checks and touch events work. idle
        // then flushes what the screens posted while starting.
        Phone.ready();
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * binding.updateAdapter is the view pager holding the pages. binding.insertAdapter is the
     * bottom bar, whose children the tests tap by index.
     */
    private ViewPager2 pager() {
        return (ViewPager2) activity.binding.updateAdapter;
    }

    /**
     * Searches the whole pager, so it finds views on any page already built, not just the current
     * one; isShown tells them apart.
     */
    private <T extends View> T page(int id) {
        return pager().findViewById(id);
    }

    /** Installs an app (package and activity both called name) that handles intent. */
    private void installApp(Intent intent, String name) {
        // Robolectric's package manager then resolves intent to this entry, which changes the
        // activity's path. With a document picker it opens ACTION_OPEN_DOCUMENT rather than
        // ACTION_PICK, and with a crop app it crops before sending.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = name;
        app.activityInfo.name = name;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @Test
    public void startShowsTheDevicePage() {
        // Page 0 is the device page, known by its add button.
        assertEquals(0, pager().getCurrentItem());
        assertTrue(page(R.id.iv_add).isShown());
    }

    @Test
    public void bottomBarTapShowsItsPageAlone() {
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(2).performClick();
        // Bar child 2 selects page 2. The add button is still found but hidden, and the theme grid
        // shows 30 pictures.
        assertEquals(2, pager().getCurrentItem());
        assertFalse(page(R.id.iv_add).isShown());
        RecyclerView grid = page(R.id.rv_theme);
        assertTrue(grid.isShown());
        assertEquals(30, grid.holders.size());
    }

    @Test
    public void addWithoutLocationPermissionAsksForItAndOpensNoDialog() {
        // With both location permissions denied, tapping add only requests them, with request code
        // 2, and no search dialog opens.
        shadowOf(activity.getApplication()).denyPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        page(R.id.iv_add).performClick();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsRowsOpenLanguageEmptyTheCacheAndShowTheVersion() throws Exception {
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(5).performClick();
        page(R.id.cl_language).performClick();
        // The language row opens the system locale settings, and the cache row deletes the
        // cropped-picture file from the cache directory. The about row's toast is posted, so idle
        // runs before it is read.
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        File cached = new File(activity.getCacheDir(), "findxeink_crop_img.jpg");
        assertTrue(cached.createNewFile());
        page(R.id.cl_cache).performClick();
        assertFalse(cached.exists());
        page(R.id.cl_about).performClick();
        idle();
        assertEquals("V1.0.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPictureWithoutCropAppOpensTheSendScreenWithIt() {
        installApp(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), "picker");
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(1).performClick();
        page(R.id.cl_local).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // The picked picture is a 40 × 30 PNG served by the content resolver. With no crop app, it
        // goes straight to the send screen as a picture (isText false), scaled to 200 wide.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        assertFalse(send.getBooleanExtra("isText", true));
        assertEquals(200, ((Bitmap) BleManager.getInstance().imageViewModel.bitmap.getValue()).getWidth());
    }

    @Test
    public void unreadablePickedPictureStillGoesThroughTheCropToTheSendScreen() {
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(1).performClick();
        page(R.id.cl_local).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With no picker installed, the activity falls back to ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("not a picture".getBytes()));
        // A crop app for the picked uri makes the activity open the crop step, although the
        // stream's bytes don't decode as a picture.
        installApp(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), "crop");
        // No preview, so the gallery entry for the crop can't be made: the crop still opens.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // An empty crop result still leads on to the send screen.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(SendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameThenDeleteThroughTheRowDialogs() {
        // storeProduct saves a device row, and idle lets the list refresh so holder 0 is that
        // device.
        BleManager.getInstance().storeProduct("FindXeink F15", ADDRESS);
        idle();
        RecyclerView list = page(R.id.rv_connected);
        ((ConnectedViewHolder) list.holders.get(0)).editIcon.performClick();
        ((TextView) BleUtils.editDialog.findViewById(R.id.et_content)).setText("");
        // tv_btn2 confirms. With an empty name the dialog closes and the row keeps its old name.
        BleUtils.editDialog.findViewById(R.id.tv_btn2).performClick();
        assertFalse(BleUtils.editDialog.isShowing());
        assertEquals("FindXeink F15", ((ConnectedViewHolder) list.holders.get(0)).nameText.getText().toString());

        ((ConnectedViewHolder) list.holders.get(0)).editIcon.performClick();
        ((TextView) BleUtils.editDialog.findViewById(R.id.et_content)).setText("Desk");
        // A non-empty name changes both the row's text and the stored product.
        BleUtils.editDialog.findViewById(R.id.tv_btn2).performClick();
        assertEquals("Desk", ((ConnectedViewHolder) list.holders.get(0)).nameText.getText().toString());
        assertEquals("Desk", AppDatabase.getInstance().getProductDao().findByMac(ADDRESS).name);

        ((ConnectedViewHolder) list.holders.get(0)).deleteText.performClick();
        // Confirming the tips dialog opened by delete removes the row from the list and the
        // product from the database.
        BleUtils.tipsDialog.findViewById(R.id.tv_btn2).performClick();
        assertFalse(BleUtils.tipsDialog.isShowing());
        assertEquals(0, list.holders.size());
        assertNull(AppDatabase.getInstance().getProductDao().findByMac(ADDRESS));
    }

    @Test
    public void controlRowsOpenTheirScreens() {
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(1).performClick();
        // The text row opens the send screen with isText true. The contact and history rows open
        // their own screens.
        page(R.id.cl_text).performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), text.getComponent().getClassName());
        assertTrue(text.getBooleanExtra("isText", false));
        page(R.id.cl_contact).performClick();
        assertEquals(ContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page(R.id.cl_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themePictureWithDeviceConnectedOpensTheSendScreenSizedToIt() {
        // With a 200 × 200 device connected first, the theme picture handed to the send screen
        // takes that size.
        EinkDevice.nearby("FindXeink F15", ADDRESS);
        BleManager.getInstance().connect(BleManager.getInstance().bluetoothAdapter.getRemoteDevice(ADDRESS));
        idle();
        ((ViewGroup) activity.binding.insertAdapter).getChildAt(3).performClick();
        RecyclerView grid = page(R.id.rv_theme);
        ((ThemeImageViewHolder) grid.holders.get(0)).imageView.performClick();
        assertEquals(SendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap handed = (Bitmap) BleManager.getInstance().imageViewModel.bitmap.getValue();
        assertEquals(200, handed.getWidth());
        assertEquals(200, handed.getHeight());
    }

    @Test
    public void addConnectSwipeTapAndDisconnect() {
        EinkDevice.nearby("FindXeink F15", ADDRESS);
        page(R.id.iv_add).performClick();
        // One second of looper time lets the scan find the simulated device and list it in the
        // search dialog. tv_btn2 there connects the device and closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("FindXeink F15", ((TextView) search.findViewById(R.id.tv_device_name)).getText().toString());
        search.findViewById(R.id.tv_btn2).performClick();
        idle();
        assertFalse(search.isShowing());
        assertTrue(BleManager.getInstance().isConnected(ADDRESS));

        RecyclerView list = page(R.id.rv_connected);
        ConnectedViewHolder row = (ConnectedViewHolder) list.holders.get(0);
        assertEquals("FindXeink F15", row.nameText.getText().toString());
        assertEquals(activity.getString(R.string.connected), row.stateText.getText().toString());

        int[] at = new int[2];
        row.itemView.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // A drag from 250 to 50 pixels right of the row's left edge is a 200-pixel left swipe. The
        // row then scrolls by the delete button's width, which must be above zero for the check to
        // mean anything.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 250, at[1] + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 10, 0));
        assertEquals(row.deleteText.getWidth(), row.itemView.getScrollX());
        assertTrue(row.deleteText.getWidth() > 0);

        // Tapping a connected row switches to control page 1, whose state text reads connected.
        row.root.performClick();
        assertEquals(1, pager().getCurrentItem());
        TextView controlState = pager().getChildAt(1).findViewById(R.id.tv_state);
        assertEquals(activity.getString(R.string.connected), controlState.getText().toString());

        // Disconnecting turns both the control page's state and the row's state to disconnected.
        // The holder at position 0 is read again after the update.
        BleManager.getInstance().disconnect();
        idle();
        assertEquals(activity.getString(R.string.disconnected), controlState.getText().toString());
        row = (ConnectedViewHolder) list.holders.get(0);
        assertEquals(activity.getString(R.string.disconnected), row.stateText.getText().toString());
    }

    @Test
    public void tapOnSavedDisconnectedDeviceConnectsItOnce() {
        // The device is stored but not connected. Tapping its row connects it, and two seconds of
        // looper time let the connection finish.
        BleManager.getInstance().storeProduct("FindXeink Wallet", ADDRESS);
        EinkDevice.nearby("FindXeink Wallet", ADDRESS);
        idle();
        RecyclerView list = page(R.id.rv_connected);
        ((ConnectedViewHolder) list.holders.get(0)).root.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ConnectedViewHolder row = (ConnectedViewHolder) list.holders.get(0);
        assertEquals(activity.getString(R.string.connected), row.stateText.getText().toString());
        row.root.performClick();
        assertEquals(1, pager().getCurrentItem());
        TextView controlState = pager().getChildAt(1).findViewById(R.id.tv_state);
        assertEquals(activity.getString(R.string.connected), controlState.getText().toString());

        // Within a few seconds of the last connect, the device's next advertisement opens no second connection.
        BleManager.getInstance().disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(BleManager.getInstance().isConnected(ADDRESS));
        // getBluetoothGatts lists every connection opened to the remote device, so a size of one
        // means only the tap connected it.
        assertEquals(1, shadowOf(BleManager.getInstance().bluetoothAdapter.getRemoteDevice(ADDRESS)).getBluetoothGatts().size());
    }
}
