/*
 * List adapter that shows app rows, reuses row views and marks chosen rows with a highlight
 * background. A row is chosen when its package equals the selected string, or when the context is
 * a HiddenAppsActivity whose selectedApps contains the item.
 */
package q1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import models.AppItem;
import navi.android.my_launcher.Activities.HiddenAppsActivity;
import navi.android.my_launcher.R;

/**
 * Rows of apps (icon and name). The app whose package is selected, and on the hidden-apps screen
 * the apps picked for hiding, are highlighted. The list is kept as given, not copied.
 */
public class AppListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<AppItem> items;
    public final String selected;

    public AppListAdapter(Context context, ArrayList<AppItem> items, String selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shortcut_child_view, parent, false);
        }
        AppItem app = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_shortcut)).setImageDrawable(app.icon);
        ((TextView) convertView.findViewById(R.id.tv_shortcut)).setText(app.appName);
        // selectedApps.contains relies on AppItem equality; a null selected string never matches
        // by package.
        boolean chosen = app.packageName.equals(selected)
                || context instanceof HiddenAppsActivity && ((HiddenAppsActivity) context).selectedApps.contains(app);
        // Resource 0 clears the background, which a recycled row needs because it may still carry
        // an earlier highlight.
        convertView.setBackgroundResource(chosen ? R.drawable.selected_item_bg : 0);
        return convertView;
    }
}
