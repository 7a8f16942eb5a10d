package app.devices;

import base.BaseViewHolder;

import android.widget.TextView;

import androidx.appcompat.widget.w_2;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one scan-result row. Its own listener on root is replaced by
 * ActionClickListener each time the row is bound.
 */
public final class ScanViewHolder extends BaseViewHolder implements android.view.View.OnClickListener {
    public final DeviceAdapter adapter;
    public final ConstraintLayout root;
    public final TextView nameText;
    public final TextView macText;
    public final TextView rssiText;
    public final TextView actionText;

    public ScanViewHolder(DeviceAdapter deviceAdapter, w_2 binding) {
        super((ConstraintLayout) binding.a);
        this.adapter = deviceAdapter;
        this.root = (ConstraintLayout) binding.c;
        this.nameText = (TextView) binding.e;
        this.macText = (TextView) binding.d;
        this.rssiText = (TextView) binding.f;
        this.actionText = (TextView) binding.b;

        root.setOnClickListener(this);

    }

    @Override
    public final void onClick(android.view.View view) {
        DeviceAdapter adapter = this.adapter;
        // Has no effect beyond throwing if adapter is null.
        adapter.getClass();
    }
}
