/*
 * Screen for choosing what one drag gesture does. The caller passes the title in the dragDirection
 * extra and the preference key in the key extra; four fixed choices go to
 * GestureChoiceClickListener and the app list to MultiItemClickListener, each holding this
 * activity. gestureKey and prefs are filled before any listener is attached.
 */
package navi.android.my_launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import app.launcher.ui.GestureChoiceClickListener;
import app.launcher.ui.MultiItemClickListener;
import app.launcher.ui.ShortcutAdapter;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import common.AppShortcutRegistry;

public class GestureActivity extends AppCompatActivity {

    // Constants
    public static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    // Views 
    public TextView showAppsView, showDialerView, showNotificationView, noneView;
    public ListView gestureList;

    public String gestureKey;
    public SharedPreferences prefs;


    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        setContentView(R.layout.gesture_layout);

        // set views
        showAppsView = (TextView) findViewById(R.id.tv_show_apps);
        showDialerView = (TextView) findViewById(R.id.tv_show_dialer);
        showNotificationView = (TextView) findViewById(R.id.tv_show_notification);
        gestureList = (ListView) findViewById(R.id.lv_gesture);
        noneView = (TextView) findViewById(R.id.tv_none);

        ActionBar actionBar = getSupportActionBar();
        Intent intent = getIntent();
        // A missing dragDirection extra leaves the title null.
        String title = intent.getStringExtra("dragDirection");
        actionBar.setTitle(title);
        // Together with the Up handling below, the home arrow closes the screen.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Get SharedPreferences
        gestureKey = intent.getStringExtra("key");
        // Uses the default preference file, not one opened with DEFAULT_MODE.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Codes follow the views: 0 for the none view, 1 for apps, 2 for the dialer, 3 for
        // notifications.
        noneView.setOnClickListener(new GestureChoiceClickListener(this, 0));
        showAppsView.setOnClickListener(new GestureChoiceClickListener(this, 1));
        showDialerView.setOnClickListener(new GestureChoiceClickListener(this, 2));
        showNotificationView.setOnClickListener(new GestureChoiceClickListener(this, 3));

        // Create select data source
        ShortcutAdapter adapter = new ShortcutAdapter(this, AppShortcutRegistry.apps);
        // Shows whatever list AppShortcutRegistry.apps holds at creation; AppChangeReceiver points
        // that field at MainActivity's list after changes. Mode 1 of MultiItemClickListener serves
        // this list, while ParticleImageSelection uses mode 2.
        gestureList.setAdapter(adapter);

        // Set listener
        gestureList.setOnItemClickListener(new MultiItemClickListener(this, 1));

    } //End of onCreate

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up leaves the screen with nothing picked, as Back does.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }


}
