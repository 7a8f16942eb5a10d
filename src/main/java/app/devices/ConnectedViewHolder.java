/*
 * Holds the views of one connected-device row, taken from ItemConnectedBinding, for
 * DeviceAdapter's onBindViewHolder to fill and wire.
 */
package app.devices;

import base.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ItemConnectedBinding;

public final class ConnectedViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final ConstraintLayout root;
    public final ImageView deviceIcon;
    public final ImageView stateIcon;
    public final ImageView editIcon;
    public final TextView nameText;
    public final TextView stateText;
    public final TextView deleteText;

    public ConnectedViewHolder(DeviceAdapter adapter, ItemConnectedBinding binding) {
        super(binding.rootView);
        this.adapter = adapter;
        this.root = binding.root;
        this.deviceIcon = binding.deviceIcon;
        this.stateIcon = binding.stateIcon;
        this.editIcon = binding.editIcon;
        this.nameText = binding.nameText;
        this.stateText = binding.stateText;
        this.deleteText = binding.deleteText;

        // DeviceAdapter sets a DeviceItemClickListener on root at every bind, which replaces this
        // listener for bound rows.
        root.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        adapter.getClass();
    }
}
