/*
 * Holds one history row's image and delete icon, taken from the FragmentRegistry binding whose
 * holder is the row root, items the image view and extras the delete icon; HistoryAdapter wires
 * their clicks at every bind.
 */
package app.devices;

import base.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import database.FragmentRegistry;

public final class HistoryViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final ImageView bitmapView;
    public final ImageView deleteIcon;

    public HistoryViewHolder(HistoryAdapter adapter, FragmentRegistry dao) {
        super((ConstraintLayout) dao.holder);
        this.adapter = adapter;
        this.bitmapView = (ImageView) dao.items;
        this.deleteIcon = (ImageView) dao.extras;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter adapter = this.adapter;
        adapter.getClass();
    }
}
