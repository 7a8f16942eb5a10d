/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: rows in one column (or one line). */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    int spanCount() {
        return 1;
    }
}
