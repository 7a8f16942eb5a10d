/*
 * Lists saved images as BitmapEntity rows whose pixels live in app-private files named by
 * filename. Each bind reads and decodes that file on the calling thread. Tapping the image hands
 * the decoded bitmap to HistoryTipsClickListener kind 1 for sending, and the delete icon hands the
 * entity to ActionClickListener kind 0, which removes the file and the row. The delete icon is
 * visible only while editMode is true; callers set items and editMode directly.
 */
package app.devices;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.findn.findxeink.R;
import database.FragmentRegistry;
import entity.BitmapEntity;
import util.BleUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryAdapter extends BaseRecyclerAdapter {
    /**
     * No setter; callers assign the list and then notify the adapter themselves.
     */
    public List items = new ArrayList<>();
    /**
     * Read only during bind, so after a change it takes effect on shown rows only once they are
     * rebound.
     */
    public boolean editMode = false;
    public final Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_item_history, recyclerView, false);
        int id = R.id.container;
        ConstraintLayout constraintLayout = (ConstraintLayout) BleUtils.findChildViewById(view, R.id.container);
        if (constraintLayout != null) {
            id = R.id.iv_bitmap;
            ImageView ivBitmap = (ImageView) BleUtils.findChildViewById(view, R.id.iv_bitmap);
            if (ivBitmap != null) {
                id = R.id.iv_delete;
                ImageView ivDelete = (ImageView) BleUtils.findChildViewById(view, R.id.iv_delete);
                if (ivDelete != null) {
                    ConstraintLayout constraintLayout1 = (ConstraintLayout) view;
                    // FragmentRegistry serves here as the row binding: root, container, image and
                    // delete icon, in that order.
                    FragmentRegistry binding = new FragmentRegistry(constraintLayout1, constraintLayout, ivBitmap, ivDelete);
                    return new HistoryViewHolder(this, binding);
                }
            }
        }
        // Names the first required view found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        HistoryViewHolder vh = (HistoryViewHolder) holder;
        BitmapEntity bitmap = (BitmapEntity) items.get(position);
        Bitmap bmp = null;
        String fileName = bitmap.filename;
        // The stream is closed on every path; a missing file makes openFileInput throw
        // FileNotFoundException, an IOException, so bmp ends up null.
        try (FileInputStream fis = context.openFileInput(fileName)) {
            bmp = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            bmp = null;
        }
        // When bmp is null the image view is cleared, so a rebound row shows no earlier picture.
        if (bmp != null) {
            vh.bitmapView.setImageBitmap(bmp);
        } else {
            vh.bitmapView.setImageDrawable(null);
        }
        // The click captures the bitmap decoded in this bind, which is null when the file could
        // not be read.
        vh.bitmapView.setOnClickListener(new HistoryTipsClickListener(this, bmp, bitmap, 1));
        vh.deleteIcon.setOnClickListener(new ActionClickListener(this, 0, bitmap));
        if (editMode) {
            vh.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows keep their size when
            // editMode changes.
            vh.deleteIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
