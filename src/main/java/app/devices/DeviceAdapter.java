/*
 * Backs three kinds of list with one adapter class, picked by a viewType fixed at construction: 0
 * shows saved devices (CropConfig), 1 shows scan results (BluetoothDeviceItem), and any other
 * value shows theme images (Integer drawable ids). onCreateViewHolder inflates the layout for the
 * mode, checks that every required child view exists, and wraps them in a binding and a matching
 * holder. onBindViewHolder casts the item and holder to that mode's types, fills the views and
 * attaches fresh click listeners that carry the row's item and this adapter. The listeners read
 * context and call notifyDataSetChanged to redraw after their actions.
 */
package app.devices;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ItemConnectedBinding;
import binding.ItemScanBinding;
import app.bluetooth.BleManager;
import com.findn.findxeink.R;
import common.ItemThemeImgBinding;
import entity.CropConfig;
import model.BluetoothDeviceItem;
import util.BleUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeviceAdapter extends BaseRecyclerAdapter {
    /**
     * Also fixes the element type items must hold; an item of another type fails with
     * ClassCastException in onBindViewHolder.
     */
    public final int viewType;
    /**
     * Raw list whose element type depends on viewType; setItems swaps in the caller's list itself.
     */
    public List items = new ArrayList<>();
    public final Context context;

    public DeviceAdapter(Context context, int viewType) {
        this.viewType = viewType;
        // Every branch stores the context; modes 0, 2 and others also replace items with a new
        // empty list, while mode 1 keeps the empty list from the field initializer.
        switch (viewType) {
            case 0:
                this.items = new ArrayList<>();
                this.context = context;
                break;
            case 1:
                this.context = context;
                break;
            case 2:
                this.items = new ArrayList<>();
                this.context = context;
                break;
            default:
                this.items = new ArrayList<>();
                this.context = context;
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // id always holds the view being looked up, so the exception below names the view that was
        // missing.
        int i = viewType;
        int id = R.id.tv_name;
        switch (i) {
            case 0:
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_item_connected, recyclerView, false);
                id = R.id.cl_item;
                // A chain of lookups in which each view must exist before the next is tried; if
                // iv_edit is missing, id is R.id.iv_edit and the message gives that name.
                if ((ConstraintLayout) BleUtils.findChildViewById(view, R.id.cl_item) != null) {
                    ConstraintLayout clItem = (ConstraintLayout) view;
                    id = R.id.iv_device;
                    ImageView ivDevice = (ImageView) BleUtils.findChildViewById(view, R.id.iv_device);
                    if (ivDevice != null) {
                        id = R.id.iv_edit;
                        ImageView ivEdit = (ImageView) BleUtils.findChildViewById(view, R.id.iv_edit);
                        if (ivEdit != null) {
                            id = R.id.iv_state;
                            ImageView ivState = (ImageView) BleUtils.findChildViewById(view, R.id.iv_state);
                            if (ivState != null) {
                                id = R.id.tv_delete;
                                TextView tvDelete = (TextView) BleUtils.findChildViewById(view, R.id.tv_delete);
                                if (tvDelete != null) {
                                    id = R.id.tv_name;
                                    TextView tvName = (TextView) BleUtils.findChildViewById(view, R.id.tv_name);
                                    if (tvName != null) {
                                        id = R.id.tv_state;
                                        TextView tvState = (TextView) BleUtils.findChildViewById(view, R.id.tv_state);
                                        if (tvState != null) {
                                            ItemConnectedBinding binding = new ItemConnectedBinding(clItem, clItem, ivDevice, ivEdit, ivState, tvDelete, tvName, tvState);
                                            return new ConnectedViewHolder(this, binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some required view of the connected-row layout is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            case 1:
                // Scan rows need btn, tv_mac, tv_name and tv_rssi, and the inflated root is used
                // as the row's ConstraintLayout.
                View view1 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_item_scan, recyclerView, false);
                id = R.id.btn;
                TextView btn = (TextView) BleUtils.findChildViewById(view1, R.id.btn);
                if (btn != null) {
                    ConstraintLayout clRoot = (ConstraintLayout) view1;
                    id = R.id.tv_mac;
                    TextView tvMac = (TextView) BleUtils.findChildViewById(view1, R.id.tv_mac);
                    if (tvMac != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) BleUtils.findChildViewById(view1, R.id.tv_name);
                        if (tvName != null) {
                            id = R.id.tv_rssi;
                            TextView tvRssi = (TextView) BleUtils.findChildViewById(view1, R.id.tv_rssi);
                            if (tvRssi != null) {
                                ItemScanBinding binding = new ItemScanBinding(clRoot, btn, clRoot, tvMac, tvName, tvRssi);
                                return new ScanViewHolder(this, binding);
                            }
                        }
                    }
                }
                // Reached only when some required view of the scan-row layout is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(view1.getResources().getResourceName(id)));
            default:
                // Theme rows need only the container and the image view.
                View view2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_item_theme_img, recyclerView, false);
                id = R.id.container;
                ConstraintLayout constraintLayout = (ConstraintLayout) BleUtils.findChildViewById(view2, R.id.container);
                if (constraintLayout != null) {
                    id = R.id.iv_bitmap;
                    ImageView ivBitmap = (ImageView) BleUtils.findChildViewById(view2, R.id.iv_bitmap);
                    if (ivBitmap != null) {
                        ConstraintLayout constraintLayout1 = (ConstraintLayout) view2;
                        ItemThemeImgBinding binding = new ItemThemeImgBinding(constraintLayout1, constraintLayout, ivBitmap, 12, 0);
                        return new ThemeImageViewHolder(this, binding);
                    }
                }
                // Reached only when container or iv_bitmap is missing from the theme-image layout.
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(id)));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        switch (viewType) {
            case 0:
                ConnectedViewHolder con_holder = (ConnectedViewHolder) holder;
                CropConfig crop = (CropConfig) items.get(position);
                con_holder.nameText.setText(crop.name);
                // Connection state is read live from BleManager by the device's address at bind
                // time, so the icon, text and background only change when the row is rebound.
                if (BleManager.getInstance().isConnected(crop.mac)) {
                    con_holder.stateIcon.setBackgroundResource(R.drawable.ic_bl_on);
                    con_holder.stateText.setText(R.string.connected);
                    con_holder.root.setBackgroundResource(R.drawable.bg_item_connected);
                } else {
                    con_holder.stateIcon.setBackgroundResource(R.drawable.ic_bl_off);
                    con_holder.stateText.setText(R.string.disconnected);
                    con_holder.root.setBackgroundResource(R.drawable.bg_item_disconnect);
                }

                // Type 1 maps to ic_pro2 up to type 4 to ic_pro5; 0 or any other value keeps
                // ic_pro1, so type 3 shows ic_pro4.
                int deviceType = crop.type;

                int deviceIconResId = R.drawable.ic_pro1;
                if (deviceType == 1) {
                    deviceIconResId = R.drawable.ic_pro2;
                } else if (deviceType == 2) {
                    deviceIconResId = R.drawable.ic_pro3;
                } else if (deviceType == 3) {
                    deviceIconResId = R.drawable.ic_pro4;
                } else if (deviceType == 4) {
                    deviceIconResId = R.drawable.ic_pro5;
                }

                con_holder.deviceIcon.setImageResource(deviceIconResId);

                // Listeners are rebuilt at every bind so a recycled holder acts on its current
                // crop; root uses kind 0 and the edit icon kind 1 of DeviceItemClickListener, and
                // delete opens the confirmation dialog.
                con_holder.root.setOnClickListener(new DeviceItemClickListener(this, crop, 0));
                con_holder.deleteText.setOnClickListener(new HistoryTipsClickListener(this, crop, con_holder, 0));
                con_holder.editIcon.setOnClickListener(new DeviceItemClickListener(this, crop, 1));

                break;
            case 1:
                ScanViewHolder holder2 = (ScanViewHolder) holder;
                BluetoothDeviceItem deviceItem = (BluetoothDeviceItem) items.get(position);
                holder2.nameText.setText(deviceItem.device.getName());
                holder2.macText.setText(deviceItem.device.getAddress());
                // rssi is shown as its plain integer text.
                holder2.rssiText.setText(String.valueOf(deviceItem.rssi));
                // A connected device shows the connected label whatever deviceAddress holds.
                if (!BleManager.getInstance().isConnected(deviceItem.device.getAddress())) {
                    // "Connecting" is shown only when the device is not connected and its address
                    // equals deviceAddress, which must be non-null here.
                    if (BleManager.getInstance().viewModel.deviceAddress.equals(deviceItem.device.getAddress())) {
                        holder2.actionText.setText(R.string.connecting);
                    } else {
                        holder2.actionText.setText(R.string.connect);
                    }
                } else {
                    holder2.actionText.setText(R.string.connected);
                }
                // A click either opens BlActivity or starts connecting, depending on the
                // connection state when the click happens.
                holder2.root.setOnClickListener(new ActionClickListener(this, 1, deviceItem));

                break;
            default:
                ThemeImageViewHolder holder1 = (ThemeImageViewHolder) holder;
                Integer imagePos = (Integer) items.get(position);
                // The Integer is a drawable resource id; the same id goes to ActionClickListener
                // kind 2, which decodes and resizes it on click.
                holder1.imageView.setImageResource(imagePos);
                holder1.imageView.setOnClickListener(new ActionClickListener(this, 2, imagePos));
                break;
        }
    }

    /**
     * Every branch does the same thing: the caller's list becomes items without a copy, and every
     * row is rebound.
     */
    public void setItems(List list) {
        switch (viewType) {
            case 0:
                this.items = list;
                notifyDataSetChanged();
                break;
            case 1:
                this.items = list;
                notifyDataSetChanged();
                break;
            default:
                this.items = list;
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // All modes return the size of the current items list.
        switch (viewType) {
            case 0:
                return items.size();

            case 1:
                return items.size();

            default:
                return items.size();
        }

    }
}
