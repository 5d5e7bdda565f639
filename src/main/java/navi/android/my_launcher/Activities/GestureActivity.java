/*
 * Lets the user pick the action for one drag direction. Three built-in actions and None appear as
 * clickable text views in two table rows, and apps come from the shared AppShortcutRegistry list.
 * The intent supplies the title (dragDirection), the preference key and the currently selected
 * value. The current choice is highlighted with selected_item_bg when it is a built-in name, and
 * is also passed to GestureListAdapter with the list. Clicks go to GestureClickListener, codes 0
 * to 3, and to GestureItemClickListener, both given this activity.
 */
package navi.android.my_launcher.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import common.AppShortcutRegistry;

import java.util.ArrayList;

import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

import p1.GestureClickListener;
import p1.GestureItemClickListener;

import q1.GestureListAdapter;

import u1.LauncherSettings;

public class GestureActivity extends AppCompatActivity {
    public TextView showAppsText;
    public TextView showDialerText;
    public TextView notificationText;
    public TextView noneText;
    public TableRow row1;
    public TableRow row2;
    public ListView gestureList;
    public String key;
    public ArrayList items;
    public SharedPreferences prefs;
    public ActionBar actionBar;
    public final LauncherSettings settings = LauncherSettings.INSTANCE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_layout);
        row1 = findViewById(R.id.gesture_shortcut_row_1);
        row2 = findViewById(R.id.gesture_shortcut_row_2);
        // The text views are looked up inside their rows, so each id must sit in the row used
        // here.
        showAppsText = row1.findViewById(R.id.tv_show_apps);
        showDialerText = row1.findViewById(R.id.tv_show_dialer);
        notificationText = row2.findViewById(R.id.tv_show_notification);
        noneText = row2.findViewById(R.id.tv_none);
        gestureList = findViewById(R.id.lv_gesture);
        actionBar = getSupportActionBar();
        String title = getIntent().getStringExtra("dragDirection");
        actionBar.setTitle(title);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selected = intent.getStringExtra("selected");
        // items refers to the shared AppShortcutRegistry.apps list (the drawer list of either home
        // screen), not a copy, so a change through either is seen by both.
        items = (ArrayList) AppShortcutRegistry.apps;
        noneText.setOnClickListener(new GestureClickListener(this, 0));
        showAppsText.setOnClickListener(new GestureClickListener(this, 1));
        showDialerText.setOnClickListener(new GestureClickListener(this, 2));
        notificationText.setOnClickListener(new GestureClickListener(this, 3));
        if (selected != null) {
            int selectedIndex = -1;
            // The selected name maps to an index and then to a view; any other value, such as a
            // package name, leaves the index at -1 and highlights no text view.
            switch (selected) {
                case "Notification Area":
                    selectedIndex = 0;
                    break;
                case "None":
                    selectedIndex = 1;
                    break;
                case "Apps Drawer":
                    selectedIndex = 2;
                    break;
                case "Dialer":
                    selectedIndex = 3;
                    break;
            }
            View view = null;
            switch (selectedIndex) {
                case 0:
                    view = notificationText;
                    break;
                case 1:
                    view = noneText;
                    break;
                case 2:
                    view = showAppsText;
                    break;
                case 3:
                    view = showDialerText;
                    break;
            }
            if (view != null) {
                view.setBackgroundResource(R.drawable.selected_item_bg);
            }
        }
        // The adapter receives the same selected value, which may be a package name rather than
        // one of the four built-in names.
        final GestureListAdapter adapter = new GestureListAdapter(this, items, selected);
        gestureList.setAdapter(adapter);
        gestureList.setOnItemClickListener(new GestureItemClickListener(0, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
