/*
 * Adapts a list of AppItem to rows that show an icon and an app name, inflated from
 * shortcut_child_view. A new view gets a ViewHolder stored as its tag. Every call rebinds that
 * holder's views from the item at the given position, so recycled rows show current data.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import models.AppItem;

import navi.android.my_launcher.R;

public final class ShortcutAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, so changes made to it through other references appear here
	 * once notifyDataSetChanged is called.
	 */
	public final List<AppItem> items;
	public final LayoutInflater inflater;

	public ShortcutAdapter(Context context, List<AppItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shortcut_child_view, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.icon = convertView.findViewById(R.id.iv_shortcut);
			viewHolder.label = convertView.findViewById(R.id.tv_shortcut);
			convertView.setTag(viewHolder);
		}
		// A recycled view already carries its holder, so findViewById runs only once for each
		// inflated view.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.icon.setImageDrawable(items.get(position).icon);
		viewHolder.label.setText(items.get(position).appName);
		return convertView;
	}

	public static final class ViewHolder {
		public ImageView icon;
		public TextView label;
	}
}
