/*
 * Builds a transparent, undimmed dialog that lists an app's shortcuts, with three buttons: add or
 * remove, info, and uninstall. The buttons are wired to ShortcutButtonClickListener with modes 0,
 * 1 and 2. A tap on a row goes to MultiItemClickListener mode 0 and a long press goes to
 * ShortcutLongClickListener. Both report the chosen ShortcutInfo through listener.
 */
package app.launcher.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import navi.android.my_launcher.R;

/**
 * The item listeners call listener and index shortcuts by
 * position. Both must be set before the user can tap a row.
 */
public final class ShortcutsDialog extends Dialog {
	public final ListView shortcutList;
	public final ImageView addOrRemoveButton;
	public final ImageView uninstallButton;
	public final ShortcutActionListener listener;
	public final LauncherApps launcherApps;
	public final Resources resources;
	public final Context context;
	/**
	 * Must be in the same order as the adapter's rows, since row positions index it directly.
	 */
	public List<ShortcutInfo> shortcuts;
	public boolean removeMode;
	public ShortcutListAdapter adapter;

	/**
	 * The lint NewApi check is silenced here; ShortcutInfo is only available from API 25.
	 */
	@SuppressLint("NewApi")
	public ShortcutsDialog(Context context, LauncherApps launcherApps, Resources resources, ShortcutActionListener listener) {
		super(context);
		this.listener = listener;
		this.context = context;
		this.launcherApps = launcherApps;
		this.resources = resources;
		View dialogLayout = LayoutInflater.from(context).inflate(R.layout.app_shortcut_layout, null);
		shortcutList = dialogLayout.findViewById(R.id.lv_shortcuts);
		addOrRemoveButton = dialogLayout.findViewById(R.id.iv_shortcut_add_or_remove);
		ImageView infoButton = dialogLayout.findViewById(R.id.iv_shortcut_info);
		uninstallButton = dialogLayout.findViewById(R.id.iv_shortcut_uninstall);
		// adapter is still null at this point, so the list stays empty until an adapter is set on
		// shortcutList.
		shortcutList.setAdapter(adapter);
		addOrRemoveButton.setOnClickListener(new ShortcutButtonClickListener(this, 0));
		infoButton.setOnClickListener(new ShortcutButtonClickListener(this, 1));
		uninstallButton.setOnClickListener(new ShortcutButtonClickListener(this, 2));
		shortcutList.setOnItemClickListener(new MultiItemClickListener(this, 0));
		shortcutList.setOnItemLongClickListener(new ShortcutLongClickListener(this));
		// The zero dim amount and the transparent window background together keep the area around
		// the content see-through.
		Window window = getWindow();
		window.setDimAmount(0.0F);
		setContentView(dialogLayout);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
