package dialog;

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
        // Ending the transaction makes the device list query run again.
        ((SupportDatabase) dao.database).runInTransaction(() -> ((StatementAdapter) dao.deleteAdapter).execute(item));
        BleUtils.tipsDialog.dismiss();
    }
}
