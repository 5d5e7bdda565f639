package data;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navi.android.my_launcher.Activities.MainActivity;

/**
 * Lays the drawer out as a grid: columns across when it scrolls vertically (mode 1), rows down
 * when it scrolls sideways (mode 0).
 */
public class GridHelper {
    public final MainActivity activity;
    public final int columns;
    public final int rows;
    public final RecyclerView recycler;
    public int mode = 1;

    public GridHelper(MainActivity activity, int columns, int rows, int iconSize, int spacing, RecyclerView recycler) {
        this.activity = activity;
        this.columns = columns;
        this.rows = rows;
        this.recycler = recycler;
    }

    public void apply() {
        GridLayoutManager layoutManager = activity.gridLayoutManager;
        layoutManager.setOrientation(mode == 1 ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL);
        layoutManager.setSpanCount(mode == 1 ? columns : rows);
        recycler.setLayoutManager(layoutManager);
    }
}
