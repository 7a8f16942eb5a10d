/*
 * Handles touches for three targets, with the action code choosing both the branch and the type
 * that target is cast to. 0 is a ContactsActivity and 1 is a SendActivity: both let the preview
 * text be dragged within the screen frame, and a touch that never moves counts as a click. Each
 * activity holds the drag offset and a dragState flag across the down, move and up events. Any
 * other action casts target to a GestureSwitch and uses the time between finger lifts to tell a
 * quick second tap from a lone one.
 */
package app.send;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.bluetooth.BleManager;
import app.widget.GestureSwitch;

import com.findn.findxeink.R;
import com.findn.yjwl.ui.activity.ContactsActivity;
import com.findn.yjwl.ui.activity.SendActivity;

public final class ImageTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int action;

    public ImageTouchListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Object obj = target;
        switch (action) {
            case 0: {
                ContactsActivity ca = (ContactsActivity) obj;
                // 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. Any other event returns
                // false and is not consumed.
                int actionMasked = event.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            return false;
                        }
                        // Drag the text, kept inside the screen preview
                        float rawX = event.getRawX() + ca.dragOffsetX;
                        // The offset stored on the down event keeps the grab point fixed under the
                        // finger. For example, a view at x 50 touched at raw x 80 gives an offset
                        // of -30, so a finger at 130 places the view at 100.
                        float rawY = event.getRawY() + ca.dragOffsetY;
                        if (rawX < ca.binding.layoutScreen1.getLeft()) {
                            rawX = (float) ca.binding.layoutScreen1.getLeft();
                        }
                        // The right edge is clamped by the text width. For example, with the frame
                        // spanning 20 to 320 and a text 100 wide, x 250 is pulled back to 220.
                        if (((float) ca.binding.tvText.getWidth()) + rawX > ((float) ca.binding.layoutScreen1.getRight())) {
                            rawX = ((float) ca.binding.layoutScreen1.getRight()) - ((float) ca.binding.tvText.getWidth());
                        }
                        if (rawY < ca.binding.layoutScreen1.getTop()) {
                            rawY = (float) ca.binding.layoutScreen1.getTop();
                        }
                        if (((float) ca.binding.tvText.getHeight()) + rawY > ((float) ca.binding.layoutScreen1.getBottom())) {
                            rawY = ((float) ca.binding.layoutScreen1.getBottom()) - ((float) ca.binding.tvText.getHeight());
                        }
                        v.setX(rawX);
                        v.setY(rawY);
                        // Any move sets dragState to 2, so the following up event does not count
                        // as a click.
                        ca.dragState = 2;
                    } else if (ca.dragState == 0) {
                        // An up event with dragState still 0 means the finger never moved, so it
                        // is passed on as a click.
                        v.performClick();
                    }
                } else {
                    ca.dragOffsetX = v.getX() - event.getRawX();
                    ca.dragOffsetY = v.getY() - event.getRawY();
                    ca.dragState = 0;
                    // Pressing the text returns a 90 or 270 degree turn to 0 and rebuilds the
                    // preview from sourceBitmap, as the text settings button does. It then shows
                    // the text panel.
                    if (ca.screenWidth != ca.screenHeight && (ca.rotation == 90 || ca.rotation == 270)) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) (360 - ca.rotation));
                        ca.rotation = 0;
                        BleManager.getInstance().imageViewModel.bitmap.setValue(Bitmap.createBitmap(ca.sourceBitmap, 0, 0, ca.sourceBitmap.getWidth(), ca.sourceBitmap.getHeight(), matrix, true));
                    }
                    ca.binding.layoutImageSettings.setVisibility(4);
                    ca.binding.layoutTextSettings.setVisibility(0);
                    ca.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                }
                // Returning true consumes the gesture, so this listener keeps receiving the move
                // and up events.
                return true;
            }
            case 1: {
                SendActivity sa = (SendActivity) obj;
                int actionMasked2 = event.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 != 2) {
                            return false;
                        }
                        // Same clamping as action 0, but bounded by layoutScreen on SendActivity.
                        float rawX2 = event.getRawX() + sa.dragOffsetX;
                        float rawY2 = event.getRawY() + sa.dragOffsetY;
                        if (rawX2 < sa.binding.layoutScreen.getLeft()) {
                            rawX2 = (float) sa.binding.layoutScreen.getLeft();
                        }
                        if (((float) sa.binding.tvText.getWidth()) + rawX2 > ((float) sa.binding.layoutScreen.getRight())) {
                            rawX2 = ((float) sa.binding.layoutScreen.getRight()) - ((float) sa.binding.tvText.getWidth());
                        }
                        if (rawY2 < sa.binding.layoutScreen.getTop()) {
                            rawY2 = (float) sa.binding.layoutScreen.getTop();
                        }
                        if (((float) sa.binding.tvText.getHeight()) + rawY2 > ((float) sa.binding.layoutScreen.getBottom())) {
                            rawY2 = ((float) sa.binding.layoutScreen.getBottom()) - ((float) sa.binding.tvText.getHeight());
                        }
                        v.setX(rawX2);
                        v.setY(rawY2);
                        sa.dragState = 2;
                    } else if (sa.dragState == 0) {
                        v.performClick();
                    }
                } else {
                    sa.dragOffsetX = v.getX() - event.getRawX();
                    sa.dragOffsetY = v.getY() - event.getRawY();
                    sa.dragState = 0;
                    // Unlike action 0, the rotated bitmap replaces originalBitmap itself before
                    // refreshPreview runs.
                    if (sa.screenWidth != sa.screenHeight && (sa.rotation == 90 || sa.rotation == 270)) {
                        Matrix matrix2 = new Matrix();
                        matrix2.postRotate((float) (360 - sa.rotation));
                        sa.rotation = 0;
                        Bitmap bitmap = sa.originalBitmap;
                        sa.originalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), sa.originalBitmap.getHeight(), matrix2, true);
                        sa.refreshPreview();
                    }
                    sa.binding.layoutImageSettings.setVisibility(4);
                    sa.binding.layoutTextSettings.setVisibility(0);
                    sa.binding.tvText.setBackgroundResource(R.drawable.bg_et);
                }
                return true;
            }
            default: {
                GestureSwitch gc = (GestureSwitch) obj;
                // Only ACTION_UP counts. A negative elapsed time, from a clock set back, counts
                // like a slow tap.
                if (event.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - gc.lastUpTime;
                    boolean slowTap;
                    if (elapsed < 0 || elapsed > 300) {
                        slowTap = true;
                    } else {
                        slowTap = false;
                    }
                    if (slowTap) {
                        gc.doubleTap = false;
                    }
                    // handleTap sees doubleTap still true only when the previous lift was within
                    // 300 ms. For example, lifts at 1000 and 1200 ms are 200 ms apart, so the flag
                    // stays set.
                    gc.handleTap();
                    gc.doubleTap = true;
                    gc.lastUpTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed for the view's own handling.
                return false;
            }
        }
    }
}
