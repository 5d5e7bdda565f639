package navi.android.my_launcher.Activities;

import static navi.android.my_launcher.Activities.HomeDrawerTest.install;
import static navi.android.my_launcher.Activities.HomeDrawerTest.names;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.launcher.ui.ShortcutDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeUpdatesTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    static void theme(String id, int searchTextColor) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), ".Themes/" + id);
        folder.mkdirs();
        Files.write(new File(folder, "content.json").toPath(), ("{\"searchTextColor\":" + searchTextColor + "}").getBytes(StandardCharsets.UTF_8));
    }

    void broadcast(String action, String pkg, boolean replacing) {
        activity.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        install("com.a.camera", "Camera");
        ContentValues item = new ContentValues();
        item.put("id", "7");
        item.put("packageName", "com.a.camera");
        item.put("appName", "Camera");
        new ShortcutDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Shortcuts", null, item);
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = HomeDrawerTest.start(controller);
    }

    @Test
    public void packageBroadcastsKeepTheListInStep() {
        install("com.d.maps", "Maps");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.d.maps", false);
        assertEquals("[Camera, Maps, My Launcher]", names(activity.themeItems));
        assertEquals("3", activity.appsCountView.getText().toString());
        install("com.d.maps", "Atlas");
        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.d.maps", false);
        assertEquals("[Atlas, Camera, My Launcher]", names(activity.themeItems));
        // An update: REMOVED with EXTRA_REPLACING, then REPLACED. The app and its home item stay.
        install("com.a.camera", "Camera X");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.a.camera", true);
        broadcast(Intent.ACTION_PACKAGE_REPLACED, "com.a.camera", true);
        assertEquals("[Atlas, Camera X, My Launcher]", names(activity.themeItems));
        assertEquals(1, activity.shortcutViews.size());
        shadowOf(activity.getPackageManager()).deletePackage("com.a.camera");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.a.camera", false);
        assertEquals("[Atlas, My Launcher]", names(activity.themeItems));
        assertTrue(activity.shortcutViews.isEmpty());
        assertEquals(0, activity.shortcutDatabase.getReadableDatabase().rawQuery("SELECT * FROM Shortcuts", null).getCount());
    }

    @Test
    public void customActionIntentAppliesAStoredTheme() throws Exception {
        theme("Blue", 0xFF0000FF);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        controller.newIntent(new Intent().putExtra("customAction", 0).putExtra("themeId", "Blue"));
        assertEquals("Blue", activity.launcherSettings.theme.folderName);
        assertEquals(0xFF0000FF, activity.searchEditText.getCurrentTextColor());
        assertEquals("Blue", activity.launcherSettings.prefs.getString("selectedThemeId", null));
    }

    @Test
    public void storagePermissionIsAskedForAndItsResultAppliesTheTheme() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", request.requestedPermissions[0]);
        theme("Custom Theme", 0xFF00FF00);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(0xFF00FF00, activity.searchEditText.getCurrentTextColor());
        theme("Red", 0xFFFF0000);
        controller.newIntent(new Intent().putExtra("customAction", 0).putExtra("themeId", "Red"));
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0});
        assertEquals(0xFFFF0000, activity.searchEditText.getCurrentTextColor());
    }
}
