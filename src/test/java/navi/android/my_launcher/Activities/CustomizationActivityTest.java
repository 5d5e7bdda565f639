/*
 * Drives the settings screen built in CustomizationActivity's frame through Robolectric, finding
 * each preference row by its title text and acting on it as a user would. It covers seek bars,
 * typed numbers, list dialogs, switches, the gesture picker, the restart dialog and the
 * hidden-apps gate. After each action it checks both the stored SharedPreferences value and the
 * matching public field of the shared LauncherSettings.INSTANCE, so the screen must write through
 * to both. Tests call open() again when they need a fresh screen; preferences and the shortcut
 * database carry over between those openings within one test.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.SystemClock;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.preference.PreferenceManager;

import java.util.*;

import app.launcher.ui.ShortcutDatabaseHelper;
import common.AppShortcutRegistry;
import models.AppItem;
import navi.android.my_launcher.MainActivity;
import navi.android.my_launcher.R;
import u1.LauncherSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The settings screen (CustomizationActivity's fragment in its frame) and the gesture picker. */
@RunWith(RobolectricTestRunner.class)
public class CustomizationActivityTest {
    /**
     * One shared settings object. The screen is expected to update its fields directly, and the
     * table test reads them by reflection.
     */
    private final LauncherSettings settings = LauncherSettings.INSTANCE;
    private CustomizationActivity activity;
    private SharedPreferences prefs;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CustomizationActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** The row of the entry with this title in the fragment's list inside the frame. */
    private View row(String title) {
        View view = find(activity.findViewById(R.id.frame), title);
        // Climbs from the title TextView until its grandparent is the ScrollView. The result is
        // the entry's whole row: clicking it opens dialogs, and its children include the summary
        // and the seek bar.
        while (!(view.getParent().getParent() instanceof ScrollView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String title) {
        // Depth-first search that returns the first android.R.id.title TextView whose text equals
        // title, or null. The loop stops as soon as a child subtree finds a match.
        if (view.getId() == android.R.id.title && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), title);
        }
        return found;
    }

    private String summary(String title) {
        return ((TextView) row(title).findViewById(android.R.id.summary)).getText().toString();
    }

    private void type(String title, int value) {
        EditText field = row(title).findViewById(R.id.pref_seekbar_value);
        field.setText(String.valueOf(value));
        // Simulates pressing Done on the keyboard after typing, which the test relies on to commit
        // the value.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the posted main-looper work so the click's effects are visible before the next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachEntryPersistsAndTakesEffect() throws Exception {
        SeekBar bar = row("Icon size").findViewById(R.id.pref_seekbar);
        assertEquals(100, prefs.getInt("gridIconSize", -1));
        long t = SystemClock.uptimeMillis();
        // A drag from the middle of the bar to x = -100, past its left end, gives the bar's
        // minimum. The screen stores that minimum as 40, both in prefs and in appIconSize.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -100, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, -100, 1, 0));
        assertEquals(40, prefs.getInt("gridIconSize", -1));
        assertEquals(40, settings.appIconSize);
        // title, typed number (clamped) / list position / null = switch, key, stored, settings field, value
        Object[][] table = {
                {"Icon size", 999, "gridIconSize", 200, "appIconSize", 200},
                {"Icon spacing", 30, "gridIconSpace", 30, "appsSpacing", 30},
                {"App name size", 20, "labelSize", 20, "labelTextSize", 20f},
                {"Scroll direction", "1", "scrollDirection", "Horizontal", "gridMode", 0},
                {"Columns", "3", "columns", "6", "appsColumns", 6},
                {"Show search bar", null, "showSearchBar", false, "searchBarVisibility", View.GONE},
                {"Keep drawer position", null, "saveAppsDrawerPosition", false, "saveDrawerPosition", false},
                {"Show drawer icon", null, "menuIcon", false, "appsTriggerVisibility", View.INVISIBLE},
                {"Enable animation", null, "enableAnimation", false, "enableAnimation", false},
                {"Particle count", "3", "animationCount", "50", "particleCount", 50},
                {"Particle min size", 3, "partMinSize", 3, "partMinSize", 0.3f},
                {"Particle max size", 15, "partMaxSize", 15, "partMaxSize", 1.5f},
                {"Rotation", "2", "rotation", "2", "orientationIndex", 2},
        };
        // Worked rows: typing 999 for Icon size stores the maximum, 200. Picking position 1 in
        // Scroll direction stores the string "Horizontal" but sets gridMode to 0. Typed particle
        // sizes 3 and 15 become 0.3f and 1.5f in settings, a tenth of the stored value. The
        // switches start on, so one click stores false; Show drawer icon then maps to INVISIBLE
        // rather than GONE.
        for (Object[] entry : table) {
            String title = (String) entry[0];
            if (entry[1] instanceof Integer) {
                type(title, (Integer) entry[1]);
            } else {
                row(title).performClick();
                if (entry[1] != null) {
                    // Selects the given position in the list dialog that the row click just
                    // opened.
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt((String) entry[1]));
                }
            }
            // Compares the raw stored object, so its type matters: list entries are stored as
            // Strings, typed entries as Integers and switches as Booleans.
            assertEquals(title, entry[3], prefs.getAll().get(entry[2]));
            // Reads the LauncherSettings field named in column 4 by reflection; a renamed field
            // makes getField throw NoSuchFieldException.
            assertEquals(title, entry[5], LauncherSettings.class.getField((String) entry[4]).get(settings));
        }
        // Rotation index 2 from the last row must be applied to this activity at once, and the
        // test expects it to mean landscape.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void particleImageEntryOpensTheProgramsParticleScreen() {
        row("Particle image").performClick();
        assertEquals("navi.android.my_launcher.ParticleImageSelection", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the picker from the entry; it shows the current choice highlighted. */
    private GestureActivity picker(String title, String selected) {
        // The picker is started for a result, and its intent carries the current choice under
        // "selected". The picker is then built from that same intent.
        row(title).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(selected, intent.getStringExtra("selected"));
        return Robolectric.buildActivity(GestureActivity.class, intent).setup().get();
    }

    private int background(View view) {
        // Returns 0 when there is no background, otherwise the drawable resource the background
        // was created from; this is how the selected_item_bg highlight is spotted.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachDragEntryOpensThePickerAndShowsTheChosenLabel() {
        // Two fake apps feed the picker's list, so list position 1 is Clock.
        AppShortcutRegistry.apps = new ArrayList<>(Arrays.asList(new AppItem("Camera", "com.example.camera", null, 0),
                new AppItem("Clock", "com.example.clock", null, 0)));
        // Each row holds the entry title, the current choice the picker must receive, and the
        // label expected after choosing. Drag Up starts as Apps Drawer; the others start as None.
        String[][] table = {{"Drag Up", "Apps Drawer", "Dialer"}, {"Drag Right", "None", "Notification Area"},
                {"Drag Down", "None", "None"}, {"Drag Left", "None", "Clock"}};
        int[] choices = {R.id.tv_show_dialer, R.id.tv_show_notification, R.id.tv_none};
        // The first three rows press the Dialer, Notification and None buttons in turn. Drag Left
        // instead clicks list row 1, Clock, which shows and returns the label but stores the
        // package name in dragLeftApp.
        for (int i = 0; i < table.length; i++) {
            GestureActivity picker = picker(table[i][0], table[i][1]);
            if (i < choices.length) {
                picker.findViewById(choices[i]).performClick();
            } else {
                ((ListView) picker.findViewById(R.id.lv_gesture)).performItemClick(null, 1, 1);
            }
            Intent result = shadowOf(picker).getResultIntent();
            // The test delivers the result to the settings activity itself, using the picker's own
            // request intent, as the system would on return.
            shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
            assertEquals(table[i][2], result.getStringExtra("shortcut"));
            assertEquals(table[i][2], summary(table[i][0]));
        }
        assertEquals("Dialer", settings.dragUpApp);
        assertEquals("com.example.clock", settings.dragLeftApp);

        // Reopened for Drag Left, the current choice is now the package name. Only Clock's row is
        // highlighted, not None; for Drag Up, the Dialer button is highlighted.
        GestureActivity picker = picker("Drag Left", "com.example.clock");
        ListView list = picker.findViewById(R.id.lv_gesture);
        assertEquals(0, background(list.getAdapter().getView(0, null, list)));
        assertEquals(R.drawable.selected_item_bg, background(list.getAdapter().getView(1, null, list)));
        assertEquals(0, background(picker.noneText));
        assertEquals(R.drawable.selected_item_bg, background(picker("Drag Up", "Dialer").showDialerText));
    }

    @Test
    public void restartDialogResetsInBothModes() {
        // Mode 0 presses the positive button and mode 1 the neutral one. Both must empty the
        // Shortcuts table, leave only their own preference key (restart or removedShortcuts), and
        // finish the activity.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL};
        String[] flags = {"restart", "removedShortcuts"};
        for (int mode = 0; mode < 2; mode++) {
            ContentValues values = new ContentValues();
            values.put("packageName", "com.example.clock");
            // A shortcut row is inserted each round so the clearing can be observed in both modes.
            new ShortcutDatabaseHelper(activity).insertShortcut(values);
            row("Restart").performClick();
            click(ShadowAlertDialog.getLatestAlertDialog(), buttons[mode]);
            assertEquals(Collections.singleton(flags[mode]), prefs.getAll().keySet());
            assertEquals(0, new ShortcutDatabaseHelper(activity).getReadableDatabase().query("Shortcuts", null, null, null, null, null, null).getCount());
            assertTrue(activity.isFinishing());
            // A new activity is needed for the second mode because the previous one finished.
            open();
        }
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing more was started; each call consumes one started intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void hiddenAppsEntryOpensBehindItsGate() {
        String hiddenApps = HiddenAppsActivity.class.getName();
        // With no password type set, the entry opens the hidden-apps screen directly.
        row("Hidden Apps").performClick();
        assertEquals(hiddenApps, started());

        prefs.edit().putString("hiddenAppsPasswordType", "custom").putString("hiddenAppsPassword", "1234").apply();
        // A wrong password and then the right one: only the second starts the screen, so exactly
        // one start is queued after the toast.
        for (String typed : new String[]{"0000", "1234"}) {
            row("Hidden Apps").performClick();
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed);
            click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(hiddenApps, started());
        assertNull(started());

        prefs.edit().putString("hiddenAppsPasswordType", "screen lock").apply();
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        // With a secure keyguard, the entry first starts a check for a result.
        row("Hidden Apps").performClick();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The next started intent has no component, so the hidden-apps screen is not opened until
        // the check returns RESULT_OK.
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null);
        assertEquals(hiddenApps, started());

        // With the menu preference off, a newly opened screen hides the entry's row.
        prefs.edit().putBoolean("showHideAppsMenu", false).apply();
        open();
        assertEquals(View.GONE, row("Hidden Apps").getVisibility());
    }

    @Test
    public void homeMenuSettingsOpensThisScreenAndTheChangeShowsOnReturn() {
        // Builds the home screen, opens its menu and picks item 1, which must start this settings
        // activity; the started intent is then used to build it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().menuDialog.show();
        shadowOf(home.get().menuDialog).clickOnItem(1);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CustomizationActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(CustomizationActivity.class, intent).setup().get();
        row("Show search bar").performClick();
        // Cycling the home activity from pause back to resume must pick up the change, so the
        // search row switched off on the settings screen is hidden on return.
        home.pause().stop().restart().start().resume();
        assertEquals(View.GONE, home.get().searchRow.getVisibility());
    }
}
