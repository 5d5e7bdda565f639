/*
 * Binds one AppItem per cell from apps, which starts as the activity's own list by reference and
 * can be swapped for a narrower one; the owner must notify after changing either. Every bind
 * reapplies size, padding, background and label style from the public fields, so a style change
 * shows once the cells are rebound.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import holders.AppViewHolder;
import listeners.ItemClickListener;
import listeners.ItemLongClickListener;
import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;
import navi.android.my_launcher.R;

/**
 * The drawer's cells (apps, the shown ones after a search), styled by the fields that
 * applyAdapterStyle sets. A tap launches the app, a long press opens its menu.
 */
public class AppsGridAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public final MainActivity activity;
    /**
     * The activity's list is shared here, not copied, and assigning another list needs a notify
     * call.
     */
    public List<AppItem> apps;
    public BitmapDrawable iconBackground;
    public Bitmap iconMask;
    public int iconSize;
    public int iconPadding;
    public float labelTextSize;
    public int labelColor;

    public AppsGridAdapter(MainActivity activity) {
        this.activity = activity;
        apps = activity.apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(activity).inflate(R.layout.app_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem app = apps.get(position);
        // Square icon: width and height are both iconSize.
        holder.icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        holder.icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        holder.icon.setBackground(iconBackground);
        holder.icon.setImageDrawable(app.icon);
        holder.label.setText(app.appName);
        holder.label.setTextSize(labelTextSize);
        holder.label.setTextColor(labelColor);
        // Listeners are rebuilt on each bind, so a recycled cell acts on the app it now shows, not
        // the one bound before.
        holder.itemView.setOnClickListener(new ItemClickListener(activity, 1, app));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(activity, 0, app));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
