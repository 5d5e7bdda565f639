/*
 * Builds the menu's view once in the constructor and wires every clickable part to the one
 * ShortcutMenuListener, which has to tell the taps apart. The views stay public so the caller can
 * fill the list, set isPinned and change the action icon and text before showing the menu.
 * shortcuts and adapter start unset, and the list shows nothing until an adapter is given to
 * shortcutsList.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import adapters.ShortcutMenuAdapter;
import listeners.ShortcutMenuListener;
import navi.android.my_launcher.R;

/**
 * An app's menu: its shortcuts (tap starts one, long press pins it to home), the add or remove
 * button (isPinned: the item is on home), app info and uninstall. Shown without dimming on a
 * transparent window.
 */
public class ShortcutMenu extends Dialog {
    public final Context context;
    public final LauncherApps launcherApps;
    public final Resources resources;
    public List<ShortcutInfo> shortcuts;
    public ShortcutMenuAdapter adapter;
    public boolean isPinned;
    public final ListView shortcutsList;
    public final View actionButton;
    public final ImageView actionIcon;
    public final TextView actionText;

    public ShortcutMenu(Context context, LauncherApps launcherApps, Resources resources, ShortcutMenuListener listener) {
        super(context);
        this.context = context;
        this.launcherApps = launcherApps;
        this.resources = resources;
        // With a null parent the root element's layout_ attributes have no parent to apply to.
        View layout = LayoutInflater.from(context).inflate(R.layout.app_shortcut_layout, null);
        shortcutsList = layout.findViewById(R.id.lv_shortcuts);
        actionButton = layout.findViewById(R.id.ll_shortcut_action);
        actionIcon = layout.findViewById(R.id.iv_shortcut_add_or_remove);
        actionText = layout.findViewById(R.id.tv_shortcut_action);
        // Item taps and long presses go to the same listener object, which therefore implements
        // both AdapterView callbacks.
        shortcutsList.setOnItemClickListener(listener);
        shortcutsList.setOnItemLongClickListener(listener);
        // The action, info and uninstall buttons share this listener too, so it must tell them
        // apart by the view it receives.
        actionButton.setOnClickListener(listener);
        layout.findViewById(R.id.iv_shortcut_info).setOnClickListener(listener);
        layout.findViewById(R.id.iv_shortcut_uninstall).setOnClickListener(listener);
        getWindow().setDimAmount(0f);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
