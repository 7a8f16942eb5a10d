/*
 * Updates the search dialog when the scanned device list changes. The first device found becomes
 * fragment.sessionHolder, the spinning icon stops, the title switches, and the device name and
 * connect button appear. A product picture is chosen by the advertised name. A null or empty list
 * changes nothing, so the dialog keeps spinning.
 */
package app.control;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.findn.findxeink.R;

import java.util.List;

import model.BluetoothDeviceItem;

public final class SearchResultObserver implements Observer {
    public final DeviceFragment fragment;
    public final ImageView icon;
    public final RotateAnimation rotation;
    public final TextView title;

    public final TextView nameText;
    /**
     * DeviceClickListener passes the dialog's connect button here, so making this view visible is
     * what offers the connect action.
     */
    public final TextView subtitleView;

    public SearchResultObserver(DeviceFragment fragment, ImageView icon, RotateAnimation rotation, TextView title, TextView nameText, TextView subtitleView) {
        this.fragment = fragment;
        this.icon = icon;
        this.rotation = rotation;
        this.title = title;
        this.nameText = nameText;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onChanged(Object value) {
        List<BluetoothDeviceItem> list = (List<BluetoothDeviceItem>) value;

        if (list != null && list.size() > 0) {
            // The first picture is set before the name match, so an unlisted or missing name keeps it.
            icon.setImageResource(R.drawable.ic_pro1);

            // Only element 0 is used. Each update replaces sessionHolder with the current first
            // entry, and later entries are ignored.
            fragment.sessionHolder = (BluetoothDeviceItem) list.get(0);

            rotation.cancel();

            title.setText(R.string.add_device);

            nameText.setVisibility(View.VISIBLE);

            subtitleView.setVisibility(View.VISIBLE);
            // TextView shows a null name as empty text.
            nameText.setText(fragment.sessionHolder.device.getName());

            // Pick the product picture from the advertised device name
            switch (String.valueOf(fragment.sessionHolder.device.getName())) {
                case "Air Wallet Pro": {
                    icon.setImageResource(R.drawable.ic_pro2);
                    break;
                }
                case "FindXeink F20": {
                    icon.setImageResource(R.drawable.ic_pro5);
                    break;
                }
                case "FindXeink F15": {
                    icon.setImageResource(R.drawable.ic_pro4);
                    break;
                }
                case "FindXeink Wallet": {
                    icon.setImageResource(R.drawable.ic_pro3);
                }
            }
        }
    }
}
