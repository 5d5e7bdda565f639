// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX cannot be had here): one
// item per row (vertical) or per column (horizontal).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        changed();
    }
}
