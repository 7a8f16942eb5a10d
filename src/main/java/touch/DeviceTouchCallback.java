package touch;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.findn.findxeink.R;

/**
 * A swipe to the left on a saved-device row slides the row to show its delete button.
 */
public final class DeviceTouchCallback extends ItemTouchHelper.Callback {
    public DeviceTouchCallback(Context context) {
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        if (direction == ItemTouchHelper.LEFT) {
            holder.itemView.scrollTo(holder.itemView.findViewById(R.id.tv_delete).getWidth(), 0);
        }
    }
}
