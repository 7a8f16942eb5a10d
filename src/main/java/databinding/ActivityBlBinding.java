/*
 * Looks up the back icon and the scan list once, when the binding is built from the inflated
 * activity_bl root, so callers read fields instead of searching the view tree.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.findn.findxeink.R;

import viewbinding.ViewBinding;

/**
 * The views of activity_bl, the scan list.
 */
public final class ActivityBlBinding implements ViewBinding {
    public final View root;
    public final ImageView ivBack;
    public final RecyclerView rvScan;

    /**
     * An id absent from the layout leaves its field null.
     */
    public ActivityBlBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.iv_back);
        this.rvScan = root.findViewById(R.id.rv_scan);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
