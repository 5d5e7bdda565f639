package p1;

import android.view.View;
import android.widget.AdapterView;

import models.AppItem;
import navi.android.my_launcher.Activities.GestureActivity;

/** Mode 0: an app of the picker's list becomes the direction's action (its package is saved). */
public final class GestureItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final GestureActivity activity;

    public GestureItemClickListener(int mode, GestureActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppItem app = (AppItem) activity.items.get(position);
        GestureClickListener.choose(activity, app.packageName, app.appName);
    }
}
