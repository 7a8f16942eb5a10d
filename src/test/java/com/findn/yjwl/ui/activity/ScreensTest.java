/*
 * Robolectric tests that drive the app's screens by clicking their bound views, then check what
 * the screens show, toast, start and send. Each test sets up its state through shared singletons.
 * A device is made nearby and connected through BleManager, a picture is handed over by setting
 * BleManager's imageViewModel bitmap before the screen opens, and history rows go into AppDatabase
 * directly. Robolectric queues main-looper work, so each click that posts work is followed by
 * idle() before its effects are asserted. What reached the device is read back from
 * EinkDevice.frames().
 */
package com.findn.yjwl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bluetooth.BleManager;
import app.devices.HistoryViewHolder;
import app.devices.ScanViewHolder;
import com.findn.findxeink.R;
import com.findn.yjwl.MainActivity;
import com.findn.yjwl.data.AppDatabase;
import data.binding.StatementAdapter;
import database.FragmentRegistry;
import device.EinkDevice;
import database.QueryCallable;
import data.binding.SupportStatement;
import entity.BitmapEntity;
import start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Runs the tasks already queued on the paused main looper without advancing its clock, so
     * delayed work still waits; this is why the scan test uses idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes a device with this name and address nearby and asks BleManager to connect to the
     * adapter's remote device for the same address. It idles so the connection callbacks run, then
     * returns the device, whose frames() then collect what is sent to it.
     */
    private static EinkDevice connect(String address) {
        EinkDevice device = EinkDevice.nearby("FindXeink F15", address);
        BleManager manager = BleManager.getInstance();
        manager.connect(manager.bluetoothAdapter.getRemoteDevice(address));
        idle();
        return device;
    }

    /**
     * setup() takes the activity through create, start, post-create and resume, and visible()
     * attaches its window, so views are laid out and can take clicks. The idle then runs whatever
     * the screen posted while starting.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return activity;
    }

    /**
     * Throws ClassCastException when the view holds a drawable other than a BitmapDrawable, and
     * NullPointerException when it holds none.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Stops at the first pixel whose luminance is under one half. Pure red, with luminance about
     * 0.21, counts as dark; white, at 1, does not.
     */
    private static boolean hasDark(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.luminance(bitmap.getPixel(x, y)) < 0.5f) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The send button first shows a confirmation, held as the progress dialog, and only its
     * positive button starts the transfer. The idle lets the queued writes to the device run
     * before the caller asserts on frames.
     */
    private static void confirmSend(SendActivity screen) {
        screen.binding.tvSend.performClick();
        AlertDialog dialog = (AlertDialog) screen.getProgressDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sendScreenShowsTheHandedPictureAndRotatesIt() {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Set before open() so the new screen picks it up; the assertion below expects this very
        // instance in the preview.
        BleManager.getInstance().imageViewModel.bitmap.setValue(picture);
        SendActivity screen = open(SendActivity.class, null);

        assertSame(picture, shown(screen.binding.ivPreview));
        // Choosing the second mode replaces the preview with the processed bitmap.
        screen.binding.rgMode.check(R.id.rb_mode2);
        // Red is a colour of the device, so processing keeps it.
        assertSame(screen.processedBitmap, shown(screen.binding.ivPreview));
        assertEquals(Color.RED, screen.processedBitmap.getPixel(50, 25));
        // The second screen option shows the round preview.
        screen.binding.rgScreen.check(R.id.rb_screen2);
        assertEquals(View.VISIBLE, screen.binding.ivPreviewRound.getVisibility());
        // Sent to a 200x200 device as it is, the whole 100x50 picture is packed: 625 bytes, the
        // header and four chunks.
        EinkDevice device = connect("AA:BB:CC:00:00:06");
        confirmSend(screen);
        assertEquals(5, device.frames().size());

        // Rotating by 90 swaps the stored original's sides, so 100x50 becomes 50x100, and the
        // round preview then shows the reprocessed bitmap, now 100 high.
        screen.binding.tvRotate.performClick();
        assertEquals(90, screen.rotation);
        assertEquals(50, screen.originalBitmap.getWidth());
        assertEquals(100, screen.originalBitmap.getHeight());
        assertSame(screen.processedBitmap, shown(screen.binding.ivPreviewRound));
        assertEquals(100, screen.processedBitmap.getHeight());
    }

    @Test
    public void textOverlayGoesOntoTheSentPictureOnly() {
        // Connected before the screen opens, unlike the first test, which connects just before
        // sending.
        EinkDevice device = connect("AA:BB:CC:00:00:01");
        SendActivity screen = open(SendActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendActivity.class).putExtra("isText", true));
        assertEquals(View.VISIBLE, screen.binding.layoutText.getVisibility());
        // No picture handed over: a blank screen.
        assertFalse(hasDark(screen.originalBitmap));

        // The edit is mirrored into tvText only after the idle, and hasText then marks that an
        // overlay is pending.
        screen.binding.etText.setText("Hello");
        idle();
        assertEquals("Hello", screen.binding.tvText.getText().toString());
        assertTrue(screen.hasText);
        confirmSend(screen);

        // Text is drawn into sendBitmap, the copy that goes out, while originalBitmap stays free
        // of dark pixels, so the overlay never reaches the editable original.
        assertTrue(hasDark(screen.sendBitmap));
        assertFalse(hasDark(screen.originalBitmap));
        assertFalse(device.frames().isEmpty());
        // The send is recorded for the history: a text row (type 2) and its PNG file.
        BitmapEntity sent = (BitmapEntity) new QueryCallable(AppDatabase.getInstance().getFragmentRegistry(), SupportStatement.acquire("SELECT * FROM BitmapEntity", 0), 0).queryRows().get(0);
        assertEquals(2, sent.type);
        // The entity holds only a file name; the PNG lives in the activity's files directory.
        assertTrue(new java.io.File(screen.getFilesDir(), sent.filename).exists());
        // All chunks written: the progress dialog is gone.
        assertFalse(util.ActivityUtils.progressDialog.isShowing());

        // A handed picture of another size is packed whole: the header and four chunks.
        BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // Clearing first makes the count below cover only the second send.
        device.frames().clear();
        confirmSend(screen);
        assertEquals(5, device.frames().size());
    }

    @Test
    public void sendWithoutDeviceShowsTheConnectToast() {
        // There is no connect() call here, so the send has to stop at the connection check.
        SendActivity screen = open(SendActivity.class, null);
        confirmSend(screen);
        assertEquals(screen.getString(R.string.connect_tips), ShadowToast.getTextOfLatestToast());
        // sendBitmap stays null: nothing was prepared for sending.
        assertNull(screen.sendBitmap);
    }

    @Test
    public void contactsQrModeSendsOnlyWithText() {
        EinkDevice device = connect("AA:BB:CC:00:00:02");
        ContactsActivity screen = open(ContactsActivity.class, null);
        // The second mode is the QR one; it reveals the text field the code is built from.
        screen.binding.rgMode.check(R.id.rb_mode2);
        assertEquals(View.VISIBLE, screen.binding.etQrContent.getVisibility());

        // With the field empty, the click builds no QR bitmap and writes nothing to the device.
        screen.binding.tvSend.performClick();
        idle();
        assertNull(screen.qrBitmap);
        assertTrue(device.frames().isEmpty());

        // More text than a QR code holds: reported, nothing sent.
        screen.binding.etQrContent.setText("x".repeat(3000));
        screen.binding.tvSend.performClick();
        idle();
        assertEquals(screen.getString(R.string.qr_encode_failed), ShadowToast.getTextOfLatestToast());
        assertNull(screen.qrBitmap);
        assertTrue(device.frames().isEmpty());

        // Text that fits gives a QR bitmap with dark modules, and frames reach the device.
        screen.binding.etQrContent.setText("FindXeink");
        screen.binding.tvSend.performClick();
        idle();
        assertTrue(hasDark(screen.qrBitmap));
        assertFalse(device.frames().isEmpty());
    }

    @Test
    public void historyEditShowsDeleteIconsAndATapSendsAgain() throws Exception {
        connect("AA:BB:CC:00:00:03");
        android.content.Context app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Mode 0 is Context.MODE_PRIVATE; the history row inserted below points to this PNG by
        // name.
        try (FileOutputStream out = app.openFileOutput("sent.png", 0)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentRegistry registry = AppDatabase.getInstance().getFragmentRegistry();
        SQLiteDatabase sql = AppDatabase.getInstance().openHelper.getWritableDatabase();
        // Triggers are synced on this connection before writing. The insert runs inside a
        // transaction that is begun on the raw database and ended through AppDatabase.
        AppDatabase.getInstance().invalidationTracker.syncTriggers(sql);
        sql.beginTransaction();
        ((StatementAdapter) registry.store).insert(new BitmapEntity("sent.png", 2));
        sql.setTransactionSuccessful();
        AppDatabase.getInstance().endTransaction();

        HistoryActivity screen = open(HistoryActivity.class, null);
        RecyclerView list = screen.binding.rvHistory;
        // Before edit mode the delete icon is INVISIBLE rather than GONE, so it keeps its space in
        // the row.
        assertEquals(View.INVISIBLE, ((HistoryViewHolder) list.holders.get(0)).deleteIcon.getVisibility());
        screen.binding.ivEdit.performClick();
        // The holder is read again after the edit click, since switching mode may rebind the rows.
        HistoryViewHolder row = (HistoryViewHolder) list.holders.get(0);
        assertEquals(View.VISIBLE, row.deleteIcon.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.editActions.getVisibility());

        // Tapping the stored picture of a type-2 row reopens the send screen in text and history
        // mode and puts the decoded picture back into the view model.
        row.bitmapView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isText", false));
        assertTrue(next.getBooleanExtra("isHistory", false));
        assertNotNull(BleManager.getInstance().imageViewModel.bitmap.getValue());

        // Deleting the only row leaves the list with no holders after the idle.
        row.deleteIcon.performClick();
        idle();
        assertTrue(list.holders.isEmpty());
    }

    @Test
    public void feedbackWithoutMailAppToastsAndBackCloses() {
        FeedbackActivity screen = open(FeedbackActivity.class, null);
        // Robolectric's package manager resolves no mail app unless one is registered, so the mail
        // click can only toast.
        screen.binding.tvMail.performClick();
        assertEquals(screen.getString(R.string.no_email_tips), ShadowToast.getTextOfLatestToast());
        // Back finishes the screen, and isFinishing is already true right after finish().
        screen.binding.ivBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void themePictureWithoutDeviceShowsTheConnectToast() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewPager2) main.binding.updateAdapter).setCurrentItem(2, false);
        // Page 2 is selected without smooth scrolling, so after the idle its list is bound and its
        // first holder exists.
        idle();
        RecyclerView themes = main.findViewById(R.id.rv_theme);
        // No device is connected in this test, so the tap on the first theme has to stop at the
        // connection check.
        themes.holders.get(0).itemView.findViewById(R.id.iv_bitmap).performClick();
        assertEquals(main.getString(R.string.connect_tips), ShadowToast.getTextOfLatestToast());
        // Drains every started intent. One with a component would be an explicit screen start,
        // which must not happen without a device.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void scanListShowsTheDeviceAndATapConnectsIt() {
        Phone.ready();
        EinkDevice.nearby("FindXeink F15", "AA:BB:CC:00:00:05");
        // The main screen, stopped behind the scan list, closes no dialog.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        BlActivity screen = open(BlActivity.class, null);
        // Its scan began within 5 s of the main screen's: the list fills at the next advertisement.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ScanViewHolder row = (ScanViewHolder) screen.binding.rvScan.holders.get(0);
        assertEquals("FindXeink F15", row.nameText.getText().toString());
        assertEquals("AA:BB:CC:00:00:05", row.macText.getText().toString());

        // Tapping the row's root connects to that address, and after the idle the progress dialog
        // shown for the connect is closed.
        row.root.performClick();
        idle();
        assertTrue(BleManager.getInstance().isConnected("AA:BB:CC:00:00:05"));
        assertFalse(util.ActivityUtils.progressDialog.isShowing());
        // The holder is fetched again because the connect result rebinds the row.
        row = (ScanViewHolder) screen.binding.rvScan.holders.get(0);
        assertEquals(screen.getString(R.string.connected), row.actionText.getText().toString());

        // The row, rebound to another device that is neither connected nor pending, offers to connect.
        screen.adapter.items = java.util.List.of(new model.BluetoothDeviceItem(BleManager.getInstance().bluetoothAdapter.getRemoteDevice("AA:BB:CC:00:00:07"), -60));
        // Binding directly, without notifying the adapter, tests onBindViewHolder alone: the same
        // holder, reused for an unconnected device, must drop the connected label.
        screen.adapter.onBindViewHolder(row, 0);
        assertEquals(screen.getString(R.string.connect), row.actionText.getText().toString());
    }
}
