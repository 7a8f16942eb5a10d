/*
 * Handles four kinds of list click, chosen by kind, with owner and payload cast to the types each
 * kind expects. Kind 0 deletes a saved history image file and its database row. Kind 1 either
 * opens BlActivity for a connected scanned device or starts connecting to it. Kind 2 decodes a
 * theme drawable, resizes it to the stored panel size and hands it to SendActivity. Any other kind
 * saves the name typed in the edit dialog and closes that dialog. The two database branches do
 * their write synchronously on the calling thread, inside a transaction.
 */
package app.devices;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import app.bluetooth.BleManager;
import com.findn.findxeink.R;
import com.findn.yjwl.MyApp;
import com.findn.yjwl.data.AppDatabase;
import com.findn.yjwl.ui.activity.BlActivity;
import com.findn.yjwl.ui.activity.SendActivity;
import data.binding.StatementAdapter;
import data.binding.SupportDatabase;
import util.ToastUtil;
import database.FragmentRegistry;
import database.ProductDao;
import entity.BitmapEntity;
import entity.CropConfig;
import util.ActivityUtils;
import model.BluetoothDeviceItem;
import util.BleUtils;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 have their own branches; every other value, such as the 3 that
     * DeviceItemClickListener passes, runs the name-saving default branch.
     */
    public final int kind;
    /**
     * HistoryAdapter for kind 0, DeviceAdapter for kinds 1 and 2, and the dialog's EditText
     * otherwise; a mismatch with kind fails with ClassCastException in onClick.
     */
    public final Object owner;
    /**
     * BitmapEntity, BluetoothDeviceItem, Integer drawable id or CropConfig, matching owner by
     * kind.
     */
    public final Object payload;

    public ActionClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            // Set up by HistoryAdapter's delete icon, so the payload is the row's BitmapEntity.
            case 0:
                HistoryAdapter adapter = (HistoryAdapter) owner;
                BitmapEntity bitmap = (BitmapEntity) payload;
                String fileName = bitmap.filename;
                File filesDir = adapter.context.getFilesDir();
                File file = new File(filesDir, fileName);
                // The row is removed only when the file existed and delete returned true; a
                // missing file or a failed delete leaves the database row untouched.
                if (file.exists() ? file.delete() : false) {
                    AppDatabase database = AppDatabase.getInstance();
                    FragmentRegistry dao = database.getFragmentRegistry();
                    SupportDatabase db = (SupportDatabase) dao.holder;
                    db.assertNotMainThread();
                    db.assertNotSuspendingTransaction();
                    db.assertNotSuspendingTransaction();
                    // open a write transaction on the underlying database
                    SQLiteDatabase sqlDatabase = db.openHelper.getWritableDatabase();
                    db.invalidationTracker.syncTriggers(sqlDatabase);
                    // With write-ahead logging on, a non-exclusive transaction lets readers keep
                    // reading while this write runs.
                    if (sqlDatabase.isWriteAheadLoggingEnabled()) {
                        sqlDatabase.beginTransactionNonExclusive();
                    } else {
                        sqlDatabase.beginTransaction();
                    }
                    try {
                        ((StatementAdapter) dao.items).execute(bitmap);
                        ((SupportDatabase) dao.holder).openHelper.getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        // Runs even when execute throws, so the transaction opened above is always
                        // ended.
                        db.endTransaction();
                    }
                }
                return;
            // Set up by the scan row in DeviceAdapter mode 1, so the payload is the scanned
            // device.
            case 1:
                DeviceAdapter adapter1 = (DeviceAdapter) owner;
                BluetoothDeviceItem device1 = (BluetoothDeviceItem) payload;
                boolean connected = BleManager.getInstance().isConnected(device1.device.getAddress());
                Context context = adapter1.context;
                if (connected) {
                    Intent intent = new Intent(context, BlActivity.class);
                    // lazily creates the shared application instance
                    if (MyApp.instance == null) {
                        synchronized (MyApp.class) {
                            if (MyApp.instance == null) {
                                MyApp.instance = new MyApp();
                            }
                        }
                    }
                    // The intent carries no extras, so BlActivity gets no device address from it.
                    context.startActivity(intent);
                } else {
                    ActivityUtils.showProgressDialog(context, Boolean.FALSE);
                    // Storing the address here is what makes the scan list label this row as
                    // connecting on its next bind.
                    BleManager.getInstance().viewModel.deviceAddress = device1.device.getAddress();
                    BleManager manager = BleManager.getInstance();
                    String address = device1.device.getAddress();
                    // lastConnectTime is reset to 0 right before connect is called for the device
                    // looked up by address.
                    manager.lastConnectTime = 0L;
                    manager.connect(manager.bluetoothAdapter.getRemoteDevice(address));
                    // Rebinding every row lets this row pick up the new deviceAddress and show the
                    // connecting label.
                    adapter1.notifyDataSetChanged();
                }
                return;
            // Set up by a theme image row, so the payload is the drawable resource id shown in
            // that row.
            case 2:
                DeviceAdapter adapter2 = (DeviceAdapter) owner;
                Integer resId = (Integer) payload;
                if (!BleManager.getInstance().isConnected(BleManager.getInstance().viewModel.imageAddress)) {
                    ToastUtil.show(R.string.connect_tips);
                } else {
                    // The stored size for the image device is looked up by its address; any side
                    // of 1 or less falls back to 200, so width 296 and height 0 gives a 296 by 200
                    // bitmap.
                    CropConfig existing = AppDatabase.getInstance().getProductDao().findByMac(BleManager.getInstance().viewModel.imageAddress);
                    if (existing != null) {
                        BleManager.getInstance().imageViewModel.bitmap.setValue(
                                BleUtils.resizeBitmap(
                                        BitmapFactory.decodeResource(adapter2.context.getResources(), resId),
                                        existing.width > 1 ? existing.width : 200,
                                        existing.height > 1 ? existing.height : 200));
                    } else {
                        BleManager.getInstance().imageViewModel.bitmap.setValue(
                                BleUtils.resizeBitmap(
                                        BitmapFactory.decodeResource(adapter2.context.getResources(), resId),
                                        200, 200));
                    }
                    // The resized bitmap reaches SendActivity through imageViewModel.bitmap, not
                    // through the intent.
                    Intent intent = new Intent(adapter2.context, SendActivity.class);
                    adapter2.context.startActivity(intent);
                }
                return;
            // Reached from the edit dialog's save button, where owner is its EditText and payload
            // the device's CropConfig.
            default:
                EditText etContent = (EditText) owner;
                CropConfig crop = (CropConfig) payload;
                // Empty text skips the save, but the dialog is still closed below.
                if (etContent.getText().toString().length() != 0) {
                    // crop is the object held in the connected-device list, so the new name is in
                    // memory before the update statement writes it.
                    crop.name = etContent.getText().toString();
                    AppDatabase database = AppDatabase.getInstance();
                    ProductDao dao = database.getProductDao();
                    SupportDatabase db = (SupportDatabase) dao.database;
                    db.assertNotMainThread();
                    db.assertNotSuspendingTransaction();
                    db.assertNotSuspendingTransaction();
                    // open a write transaction on the underlying database
                    SQLiteDatabase sqlDatabase = db.openHelper.getWritableDatabase();
                    db.invalidationTracker.syncTriggers(sqlDatabase);
                    if (sqlDatabase.isWriteAheadLoggingEnabled()) {
                        sqlDatabase.beginTransactionNonExclusive();
                    } else {
                        sqlDatabase.beginTransaction();
                    }
                    try {
                        ((StatementAdapter) dao.updateAdapter).execute(crop);
                        ((SupportDatabase) dao.database).openHelper.getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    // The address goes to connectedAddress only for a device that is connected
                    // right now.
                    if (BleManager.getInstance().isConnected(crop.mac)) {
                        BleManager.getInstance().viewModel.connectedAddress.setValue(crop.mac);
                    }
                }
                // Closes the shared edit dialog whether or not a name was saved.
                if (BleUtils.editDialog != null && BleUtils.editDialog.isShowing()) {
                    BleUtils.editDialog.dismiss();
                }
                break;
        }
    }

}
