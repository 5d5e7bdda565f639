/*
 * Exercises HiddenAppsActivity against two fake apps, Camera and Clock, placed in both
 * LauncherSettings.installedApps and drawerApps. It covers choosing apps to hide through the
 * options menu, unhiding by long press, the password dialog's three buttons, and the menu entry
 * that toggles whether the customization screen shows this entry. Assertions check the static
 * LauncherSettings lists, the activity's visibleApps, the HiddenApps row count and
 * SharedPreferences.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.*;

import java.util.*;

import app.launcher.ui.ShortcutDatabaseHelper;
import models.AppItem;
import navi.android.my_launcher.R;
import u1.LauncherSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsActivityTest {
    private final AppItem camera = new AppItem("Camera", "com.example.camera", null, 0);
    private final AppItem clock = new AppItem("Clock", "com.example.clock", null, 0);
    private HiddenAppsActivity activity;

    @Before
    public void open() {
        // The static lists are reset before every build, since one test's changes to them would
        // otherwise carry over.
        LauncherSettings.installedApps = new ArrayList<>(Arrays.asList(camera, clock));
        LauncherSettings.drawerApps = new ArrayList<>(LauncherSettings.installedApps);
        activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        // Idles the main looper so work posted by the menu action finishes before the assertions.
        ShadowLooper.idleMainLooper();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int hiddenRows() {
        // Counts every row of the HiddenApps table, one per hidden app.
        return new ShortcutDatabaseHelper(activity).getReadableDatabase().query("HiddenApps", null, null, null, null, null, null).getCount();
    }

    @Test
    public void selectedAppsAreHiddenAndUnhiddenByLongPress() {
        // With nothing hidden yet, the empty-list text is shown.
        assertEquals(View.VISIBLE, activity.hiddenAppsText.getVisibility());
        menu(R.id.menu_add);
        // Done with no selection only shows a toast and stays in selecting mode.
        menu(R.id.menu_done);
        assertEquals("Nothing selected !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isSelecting);

        ListView list = activity.findViewById(R.id.lv_gesture);
        // Selecting row 1 marks it with the highlight background.
        list.performItemClick(null, 1, 1);
        assertEquals(R.drawable.selected_item_bg, shadowOf(list.getAdapter().getView(1, null, list).getBackground()).getCreatedFromResId());
        menu(R.id.menu_done);
        // Hiding row 1 takes Clock out of drawerApps, leaves visibleApps holding just Clock, and
        // adds one HiddenApps row.
        assertEquals(Arrays.asList(camera), LauncherSettings.drawerApps);
        assertEquals(Arrays.asList(clock), activity.visibleApps);
        assertEquals(1, hiddenRows());

        LauncherSettings.drawerApps.remove(clock);
        // A fresh activity reads the hidden app back, listing Clock at position 0.
        activity = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        assertEquals(Arrays.asList(clock), activity.visibleApps);
        list = activity.findViewById(R.id.lv_gesture);
        // A long press on row 0 asks for confirmation. Accepting deletes the row and puts Clock
        // back at the end of drawerApps, after Camera.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(activity.alertDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, hiddenRows());
        assertEquals(Arrays.asList(camera, clock), LauncherSettings.drawerApps);
        assertTrue(activity.visibleApps.isEmpty());
    }

    /** Opens the password dialog, fills current (when shown) and new, presses button. */
    private void password(int button, String current, String newPassword) {
        menu(R.id.menu_secure);
        LinearLayout fields = (LinearLayout) shadowOf(activity.passwordDialog).getView();
        // A second EditText holds the current password; the new password is always taken from the
        // last child.
        if (fields.getChildCount() > 1) {
            ((EditText) fields.getChildAt(0)).setText(current);
        }
        ((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText(newPassword);
        click(activity.passwordDialog, button);
    }

    @Test
    public void passwordDialogSetsScreenLockCustomAndRemoves() {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        // In order: neutral with a secure keyguard selects screen lock; positive with 1234 sets a
        // custom password. Negative and then positive with the wrong current password 0000 both
        // leave 1234 in place, the second with a toast. Neutral with the right 1234 returns to
        // screen lock, and a final negative removes every preference.
        password(AlertDialog.BUTTON_NEUTRAL, null, "");
        assertEquals("screen lock", activity.prefs.getString("hiddenAppsPasswordType", null));
        password(AlertDialog.BUTTON_POSITIVE, null, "1234");
        assertEquals("custom", activity.prefs.getString("hiddenAppsPasswordType", null));
        password(AlertDialog.BUTTON_NEGATIVE, "0000", "");
        password(AlertDialog.BUTTON_POSITIVE, "0000", "5678");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", activity.prefs.getString("hiddenAppsPassword", null));
        password(AlertDialog.BUTTON_NEUTRAL, "1234", "");
        assertEquals("screen lock", activity.prefs.getString("hiddenAppsPasswordType", null));
        password(AlertDialog.BUTTON_NEGATIVE, null, "");
        assertEquals(Collections.emptySet(), activity.prefs.getAll().keySet());
    }

    @Test
    public void hideMenuEntryHidesAndShowsTheCustomizationEntry() {
        // Each positive press flips showHideAppsMenu, starting from shown: first to false, then
        // back to true. The menu title always names the action that would undo the current state.
        for (boolean shown : new boolean[]{false, true}) {
            menu(R.id.menu_hide_menu);
            click(activity.hideMenuDialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals(shown, activity.prefs.getBoolean("showHideAppsMenu", true));
            assertEquals(shown ? "Hide menu from Customization" : "Show menu in Customization", activity.hideMenu.getTitle().toString());
        }
    }
}
