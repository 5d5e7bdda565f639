package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import config.AppSettings;
import holders.AppViewHolder;
import listeners.AdapterListener;
import models.AppItem;
import navi.android.my_launcher.R;

/**
 * The apps drawer grid over the home screen's app list (kept by reference: the owner changes it
 * and notifies). A tap launches the app, a long press hands it to listener. AppFilter narrows the
 * shown apps to those whose label contains the search text; every change of the list is shown
 * under that text.
 */
public final class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    public final List<AppItem> apps;
    public List<AppItem> shown;
    public CharSequence query;
    public final AppSettings settings;
    public AdapterListener listener;

    public AppsAdapter(List<AppItem> apps, AppSettings settings) {
        this.apps = apps;
        this.shown = apps;
        this.settings = settings;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Every change, of the list or of the search text, shows the apps whose label
            // contains the text; an empty text shows the live list itself.
            @Override
            public void onChanged() {
                String text = query == null ? "" : query.toString().toLowerCase();
                List<AppItem> found = new ArrayList<>();
                for (AppItem app : apps) {
                    if (app.appName.toLowerCase().contains(text)) {
                        found.add(app);
                    }
                }
                shown = text.isEmpty() ? apps : found;
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppItem app = shown.get(position);
        int space = settings.gridIconSpace / 2;
        holder.itemView.setPadding(space, space, space, space);
        holder.itemView.setTag(app);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
        holder.icon.setLayoutParams(new LinearLayout.LayoutParams(settings.gridIconSize, settings.gridIconSize));
        // One drawable cannot be shared by several views: each cell gets its own copy.
        holder.icon.setBackground(settings.iconBackground.getConstantState().newDrawable());
        holder.icon.setImageDrawable(app.icon);
        holder.label.setText(app.appName);
        holder.label.setTextColor(settings.labelColor);
        holder.label.setTextSize(settings.labelSize);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public void onClick(View view) {
        String packageName = ((AppItem) view.getTag()).packageName;
        Context context = view.getContext();
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            listener.onAppLaunchFailed(packageName);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onAppLongPressed((AppItem) view.getTag());
        return true;
    }

    public class AppFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence text) {
            // Nothing to do off the main thread: the observer filters once the text is published.
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence text, FilterResults results) {
            query = text;
            notifyDataSetChanged();
        }
    }
}
