/*
 * Robolectric tests for single items on MainActivity's home screen. setUp reuses
 * OtherHomeDrawerTest.start with one app, so the screen opens with exactly one saved item, row id
 * '7' at (150, 300). The tests cover launching, the long-press menu, dragging, placement of new
 * items, app shortcuts from the drawer and widgets. They check results both on the views and in
 * the Shortcuts table through rows. A custom LauncherApps shadow records launched shortcuts and
 * supplies their icons.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import app.launcher.ui.ShortcutItem;
import navi.android.my_launcher.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtherHomeItemsTest.Launches.class)
public class OtherHomeItemsTest {
    /** Records started shortcuts and gives them an icon, which Robolectric cannot. */
    @Implements(LauncherApps.class)
    public static class Launches extends ShadowLauncherApps {
        /**
         * The field is static, so it keeps the last started shortcut across tests until
         * startShortcut replaces it.
         */
        static ShortcutInfo started;

        @Implementation
        protected void startShortcut(ShortcutInfo shortcut, Rect bounds, Bundle options) {
            started = shortcut;
        }

        @Implementation
        protected Drawable getShortcutIconDrawable(ShortcutInfo shortcut, int density) {
            return new ColorDrawable(0xFF00FF00);
        }
    }

    MainActivity activity;
    ShortcutItem clock;

    @Before
    public void setUp() {
        activity = OtherHomeDrawerTest.start("com.b.clock", "Clock").get();
        clock = activity.shortcutViews.get(0);
    }

    int rows(String where) {
        // The condition is pasted into the SQL text unchanged, so callers pass complete clauses
        // with quoted strings, such as "id='7'".
        return activity.shortcutDatabase.getReadableDatabase().rawQuery("SELECT * FROM Shortcuts WHERE " + where, null).getCount();
    }

    void open(int id, String action) {
        // Each call reopens the item menu before clicking a button, then checks that the intent
        // targets this app through a "package:com.b.clock" URI.
        clock.view.performLongClick();
        activity.shortcutMenu.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals("package:com.b.clock", intent.getDataString());
    }

    @Test
    public void tapStartsTheHomeApp() {
        clock.view.performClick();
        assertEquals("com.b.clock", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void longPressGivesTheMenuAndADragSavesThePlace() {
        assertTrue(clock.view.performLongClick());
        assertTrue(activity.shortcutMenu.isShowing());
        assertEquals("Remove", activity.shortcutMenu.actionText.getText().toString());
        // Robolectric's sleep advances the simulated clock, so the drag below starts 400 ms after
        // the long press.
        SystemClock.sleep(400);
        long t = SystemClock.uptimeMillis();
        // The finger moves by (50, 100), so the item goes from (150, 300) to (200, 400). The drag
        // hides the menu and saves that place in row '7'.
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 310, 0));
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 210, 410, 0));
        clock.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 210, 410, 0));
        assertFalse(activity.shortcutMenu.isShowing());
        assertEquals(1, rows("id='7' AND posX=200 AND posY=400"));
    }

    @Test
    public void aNewHomeItemTakesAFreeSpotThoughTheFirstItemWasMoved() {
        // Moving the first item to x 10 frees 150. The two new items take 150 and then 150 plus
        // one item size, which shows placement checks live positions rather than saved ones.
        clock.posX = 10;
        ShortcutItem first = new ShortcutItem(), second = new ShortcutItem();
        first.packageName = second.packageName = "com.b.clock";
        activity.addItemView(first, true);
        activity.addItemView(second, true);
        assertEquals(150, first.posX);
        assertEquals(150 + activity.launcherSettings.itemSize, second.posX);
    }

    @Test
    public void menuOpensInfoAndUninstallAndRemovesTheHomeItem() {
        open(R.id.iv_shortcut_info, "android.settings.APPLICATION_DETAILS_SETTINGS");
        open(R.id.iv_shortcut_uninstall, Intent.ACTION_DELETE);
        clock.view.performLongClick();
        activity.shortcutMenu.actionButton.performClick();
        assertNull(clock.view.getParent());
        assertEquals(0, rows("id='7'"));
    }

    @Test
    public void drawerMenuLaunchesAndPinsShortcutsAndAddsToHome() {
        ShadowLauncherApps launcher = shadowOf(activity.launcherApps);
        launcher.setHasShortcutHostPermission(true);
        Intent photo = new Intent(Intent.ACTION_VIEW).setPackage(activity.getPackageName());
        launcher.addDynamicShortcut(new ShortcutInfo.Builder(activity, "photo").setShortLabel("New photo").setIntent(photo).build());
        // With one installed app, drawer index 1 is the app under test, which owns the dynamic
        // "photo" shortcut. Its menu offers "Add to Home Screen". A tap on shortcut 0 starts it,
        // and a long press saves it as a type 2 row.
        activity.appsTrigger.performClick();
        View launcherCell = activity.appsRecycler.getChildAt(1);
        assertTrue(launcherCell.performLongClick());
        assertEquals("Add to Home Screen", activity.shortcutMenu.actionText.getText().toString());
        activity.shortcutMenu.shortcutsList.performItemClick(null, 0, 0);
        assertEquals("photo", Launches.started.getId());
        launcherCell.performLongClick();
        activity.shortcutMenu.shortcutsList.getOnItemLongClickListener().onItemLongClick(null, null, 0, 0);
        assertEquals(1, rows("type=2 AND appName='New photo'"));
        launcherCell.performLongClick();
        // The action button adds the app as a type 0 row and closes the drawer, leaving three home
        // views: the clock, the pinned shortcut and the app.
        activity.shortcutMenu.actionButton.performClick();
        assertFalse(activity.appsDrawerOpen);
        assertEquals(1, rows("type=0 AND appName='My Launcher'"));
        assertEquals(3, activity.shortcutViews.size());
    }

    @Test
    public void addedWidgetIsSavedAndResized() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.b.clock", "com.b.clock.Widget");
        provider.minWidth = 80;
        provider.targetCellWidth = 2;
        provider.targetCellHeight = 1;
        // Widget 5 is bound to a provider with minWidth 80 and a 2x1 target. The picker result
        // carries appWidgetId 5, which becomes a type 1 row with a 240-pixel wide view.
        shadowOf(AppWidgetManager.getInstance(activity)).addBoundWidget(5, provider);
        activity.gestureListener.onLongPress(null);
        shadowOf(activity.menuDialog).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("appWidgetId", 5));
        assertEquals(1, rows("type=1 AND widgetId=5"));
        ShortcutItem widget = activity.shortcutViews.get(1);
        assertEquals(240, widget.view.getLayoutParams().width);
        assertTrue(widget.view.performLongClick());
        // After the seek bars are moved, pressing the dialog's negative button is what stores
        // width 80 and height 300 and resizes the view's height to 300.
        activity.widthSeekBar.setProgress(40);
        activity.heightSeekBar.setProgress(300);
        activity.widgetDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows("type=1 AND width=80 AND height=300"));
        assertEquals(300, widget.view.getLayoutParams().height);
        // A restart brings it back where it was saved.
        activity.shortcutDatabase.getWritableDatabase().execSQL("UPDATE Shortcuts SET posX = 180, posY = 200 WHERE type = 1");
        // A saved widget whose provider is gone is left out without an error.
        activity.shortcutDatabase.getWritableDatabase().execSQL("INSERT INTO Shortcuts (id, widgetId, type) VALUES ('9', 9, 1)");
        // A fresh activity reloads from the database. The widget comes back at (180, 200), and row
        // '9' with no bound widget must not raise the error dialog.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.errorDialog.dialog.isShowing());
        View restored = activity.shortcutViews.get(1).view;
        assertEquals(180f, restored.getX(), 0f);
        assertEquals(200f, restored.getY(), 0f);
    }
}
