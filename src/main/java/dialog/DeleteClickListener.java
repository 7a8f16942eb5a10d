package dialog;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.findn.yjwl.data.AppDatabase;

import data.binding.StatementAdapter;
import data.binding.SupportDatabase;
import database.ProductDao;
import entity.CropConfig;
import util.BleUtils;

/**
 * The tips dialog's confirm button: deletes the saved device and closes the dialog.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final CropConfig item;

    public DeleteClickListener(int kind, CropConfig item) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ProductDao dao = AppDatabase.getInstance().getProductDao();
        SupportDatabase db = (SupportDatabase) dao.database;
        db.assertNotMainThread();
        db.assertNotSuspendingTransaction();
        SQLiteDatabase sqlDatabase = db.openHelper.getWritableDatabase();
        db.invalidationTracker.syncTriggers(sqlDatabase);
        if (sqlDatabase.isWriteAheadLoggingEnabled()) {
            sqlDatabase.beginTransactionNonExclusive();
        } else {
            sqlDatabase.beginTransaction();
        }
        try {
            ((StatementAdapter) dao.deleteAdapter).execute(item);
            sqlDatabase.setTransactionSuccessful();
        } finally {
            // Ending the transaction makes the device list query run again.
            db.endTransaction();
        }
        BleUtils.tipsDialog.dismiss();
    }
}
