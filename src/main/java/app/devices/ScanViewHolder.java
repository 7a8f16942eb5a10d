/*
 * Holds one scan-result row's name, address, signal and action views from ItemScanBinding, for
 * DeviceAdapter mode 1 to fill.
 */
package app.devices;

import base.BaseViewHolder;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ItemScanBinding;

public final class ScanViewHolder extends BaseViewHolder implements android.view.View.OnClickListener {
    public final DeviceAdapter adapter;
    public final ConstraintLayout root;
    public final TextView nameText;
    public final TextView macText;
    public final TextView rssiText;
    public final TextView actionText;

    public ScanViewHolder(DeviceAdapter deviceAdapter, ItemScanBinding binding) {
        super(binding.rootView);
        this.adapter = deviceAdapter;
        this.root = binding.root;
        this.nameText = binding.nameText;
        this.macText = binding.macText;
        this.rssiText = binding.rssiText;
        this.actionText = binding.actionText;

        // At every bind DeviceAdapter sets an ActionClickListener of kind 1 on root, which
        // replaces this listener.
        root.setOnClickListener(this);

    }

    @Override
    public final void onClick(android.view.View view) {
        DeviceAdapter adapter = this.adapter;
        adapter.getClass();
    }
}
