/*
 * Holds one theme-image row, whose item view is binding.container; clicks come from the
 * ActionClickListener that DeviceAdapter sets on imageView at every bind.
 */
package app.devices;

import base.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;

import common.ItemThemeImgBinding;

public final class ThemeImageViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final ImageView imageView;

    public ThemeImageViewHolder(DeviceAdapter adapter, ItemThemeImgBinding binding) {
        super(binding.container);
        this.adapter = adapter;
        this.imageView = binding.imageView;

    }

    @Override
    public final void onClick(View view) {
        DeviceAdapter adapter = this.adapter;
        adapter.getClass();
    }
}
