// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX cannot be had here):
// spanCount equal cells per row (vertical) or per column (horizontal).
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    /** reverseLayout is not supported; every caller passes false. */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context);
        this.orientation = orientation;
        this.spanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        changed();
    }
}
