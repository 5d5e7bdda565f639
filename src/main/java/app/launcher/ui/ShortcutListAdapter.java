/*
 * Backs a ListView with a list of ShortcutInfo held by reference, one row per entry, with the
 * position as its id. Each row is inflated once and reused when the ListView hands it back. It is
 * then refilled with the shortcut's icon, fetched through LauncherApps at the density from
 * resources, and with its short label.
 */
package app.launcher.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import navi.android.my_launcher.R;

/** The app shortcuts of the shortcuts dialog: icon and short label per row. */
@SuppressLint("NewApi")
public class ShortcutListAdapter extends BaseAdapter {
	public final Context context;
	public final List<ShortcutInfo> shortcuts;
	public final LauncherApps launcherApps;
	public final Resources resources;

	public ShortcutListAdapter(Context context, List<ShortcutInfo> shortcuts, LauncherApps launcherApps, Resources resources) {
		this.context = context;
		this.shortcuts = shortcuts;
		this.launcherApps = launcherApps;
		this.resources = resources;
	}

	@Override
	public int getCount() {
		return shortcuts.size();
	}

	@Override
	public Object getItem(int position) {
		return shortcuts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different shortcut once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// A reused row is refilled below, so nothing from its previous shortcut stays visible.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.shortcut_child_view, parent, false);
		}
		ShortcutInfo shortcut = shortcuts.get(position);
		((ImageView) row.findViewById(R.id.iv_shortcut)).setImageDrawable(launcherApps.getShortcutIconDrawable(shortcut, resources.getDisplayMetrics().densityDpi));
		((TextView) row.findViewById(R.id.tv_shortcut)).setText(shortcut.getShortLabel());
		return row;
	}
}
