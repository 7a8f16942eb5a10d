/* Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows of three items. */
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager() {
        super(null);
    }

    @Override
    int spanCount() {
        return 3;
    }
}
