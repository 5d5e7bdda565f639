/*
 * Robolectric tests for the screen that picks what a drag gesture does. Each activity is started
 * for the "dragUp" key. A choice is saved in the default preferences under that key, returned with
 * RESULT_OK as the "shortcut" extra, and finishes the screen; assertChosen checks these as one
 * unit. Fixed actions store their own label, a listed app stores its package but returns its name,
 * and Up finishes with nothing set.
 */
package navi.android.my_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import common.AppShortcutRegistry;
import models.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {

    private GestureActivity start() {
        // The "key" extra names the preference the choice is saved under, and "dragDirection" is
        // passed along with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureActivity.class)
                .putExtra("dragDirection", "Drag Up").putExtra("key", "dragUp");
        return Robolectric.buildActivity(GestureActivity.class, intent).setup().get();
    }

    private void assertChosen(GestureActivity activity, String stored, String label) {
        // stored and label differ only for an app choice, where the package is saved but the name
        // is returned.
        assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(activity).getString("dragUp", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(label, shadowOf(activity).getResultIntent().getStringExtra("shortcut"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachChoiceIsSavedUnderTheKeyAndReturned() {
        int[] ids = {R.id.tv_none, R.id.tv_show_apps, R.id.tv_show_dialer, R.id.tv_show_notification};
        String[] labels = {"None", "Apps Drawer", "Dialer", "Notification Area"};
        // Each click finishes its activity, so every choice gets a new one. All of them write the
        // same "dragUp" key, and each check reads the value just written.
        for (int i = 0; i < ids.length; i++) {
            GestureActivity activity = start();
            activity.findViewById(ids[i]).performClick();
            assertChosen(activity, labels[i], labels[i]);
        }
    }

    @Test
    public void aListedAppSavesItsPackageAndReturnsItsLabel() {
        // AppShortcutRegistry.apps is static and replaced here, so the screen lists exactly these
        // two entries, in this order.
        AppShortcutRegistry.apps = new ArrayList<>();
        AppShortcutRegistry.apps.add(new AppItem("Camera", "com.example.camera", null, 0));
        AppShortcutRegistry.apps.add(new AppItem("Clock", "com.example.clock", null, 0));
        GestureActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_gesture);
        // The ListView is not laid out, so the row for position 1 is built straight from the
        // adapter. It is then passed to performItemClick with position and id 1.
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Clock", ((TextView) row.findViewById(R.id.tv_shortcut)).getText().toString());
        list.performItemClick(row, 1, 1);
        assertChosen(activity, "com.example.clock", "Clock");
    }

    @Test
    public void upLeavesWithNothingPicked() {
        GestureActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // No result was set, so the code stays at the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
