package q1;

import android.content.Context;

import java.util.ArrayList;

/** The gesture picker's app list; the app that is the current choice is highlighted. */
public final class GestureListAdapter extends AppListAdapter {
    public GestureListAdapter(Context context, ArrayList items, String selected) {
        super(context, items, selected);
    }
}
