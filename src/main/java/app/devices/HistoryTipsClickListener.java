/*
 * Handles two unrelated clicks by kind. Kind 0 comes from a saved-device row's delete text in
 * DeviceAdapter: it shows a confirmation dialog, kept in the shared BleUtils.tipsDialog, whose
 * cancel button is DismissClickListener(1) and whose confirm button is DeleteClickListener(0) for
 * the row's CropConfig. Any other kind comes from a HistoryAdapter image: when the image device is
 * connected, the bitmap is published and SendActivity started in history mode, otherwise a toast
 * is shown.
 */
package app.devices;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.bluetooth.BleManager;
import dialog.DeleteClickListener;
import dialog.DismissClickListener;
import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.SendActivity;
import util.ToastUtil;
import entity.BitmapEntity;
import entity.CropConfig;
import util.BleUtils;

public final class HistoryTipsClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * DeviceAdapter for kind 0, HistoryAdapter for every other kind.
     */
    public final BaseRecyclerAdapter host;
    /**
     * The row's CropConfig for kind 0, the decoded Bitmap otherwise.
     */
    public final Object item;
    /**
     * The row's ConnectedViewHolder for kind 0, the BitmapEntity otherwise.
     */
    public final Object extra;

    public HistoryTipsClickListener(BaseRecyclerAdapter host, Object item, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind;
        Object item;
        Object extra;
        BaseRecyclerAdapter host;
        kind = this.kind;
        extra = this.extra;
        item = this.item;
        host = this.host;
        switch (kind) {
            case 0:
                DeviceAdapter adapter = (DeviceAdapter) host;
                CropConfig crop = (CropConfig) item;
                BaseViewHolder holder = (ConnectedViewHolder) extra;
                // Only one tips dialog is kept in the shared field, so an open one is closed
                // before it is replaced.
                if (BleUtils.tipsDialog != null && BleUtils.tipsDialog.isShowing()) {
                    BleUtils.tipsDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.myDialog);
                View customView = LayoutInflater.from(adapter.context).inflate(R.layout.dialog_tips_layout, null);
                builder.setView(customView);
                BleUtils.tipsDialog = builder.create();
                BleUtils.tipsDialog.setCanceledOnTouchOutside(false);
                TextView tvTitle = customView.findViewById(R.id.tv_title);
                TextView tvBtn = customView.findViewById(R.id.tv_btn);
                TextView tvBtn2 = customView.findViewById(R.id.tv_btn2);
                TextView tvContent = customView.findViewById(R.id.tv_content);
                tvBtn.setOnClickListener(new DismissClickListener(1));
                tvBtn2.setOnClickListener(new DeleteClickListener(0, crop));
                Window window = BleUtils.tipsDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                BleUtils.tipsDialog.show();
                // After the dialog is shown, the row's item view is scrolled back to its origin.
                holder.itemView.scrollTo(0, 0);
                return;
            default:
                HistoryAdapter historyAdapter = (HistoryAdapter) host;
                Bitmap bitmap = (Bitmap) item;
                BitmapEntity bitmapEntity = (BitmapEntity) extra;
                // Sending needs a live connection to imageAddress. Without one, only a toast
                // is shown.
                if (!BleManager.getInstance().isConnected(BleManager.getInstance().viewModel.imageAddress)) {
                    ToastUtil.show(R.string.connect_tips);
                } else {
                    // The image is handed over through imageViewModel.bitmap before SendActivity starts,
                    // not through the intent.
                    BleManager.getInstance().imageViewModel.bitmap.setValue(bitmap);
                    Intent intent = new Intent(historyAdapter.context, SendActivity.class);
                    // isText is true only for entity type 2, so a type 1 entry sends false;
                    // isHistory is true on every send from this list.
                    intent.putExtra("isText", bitmapEntity.type == 2);
                    intent.putExtra("isHistory", true);
                    historyAdapter.context.startActivity(intent);
                }
                break;
        }

    }
}
