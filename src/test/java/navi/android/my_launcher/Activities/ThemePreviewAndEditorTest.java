/*
 * Robolectric tests for the theme preview screen and the custom theme editor. Both screens work on
 * theme folders under the emulated external storage's .Themes directory. Installed themes are
 * written with ThemesActivityTest.theme, and the preview is opened through preview, whose intent
 * names only the folder. Applying is checked in three places at once: the shared
 * LauncherSettings.INSTANCE.theme, the "selectedThemeId" preference and the boolean extra in the
 * result intent. The editor tests find controls by child position in its preference frame and
 * drive its dialogs through the Robolectric shadows.
 */
package navi.android.my_launcher.Activities;

import static navi.android.my_launcher.Activities.ThemesActivityTest.theme;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;

import navi.android.my_launcher.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import u1.LauncherSettings;
import u1.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewAndEditorTest {
    /**
     * Only folderName is set on the ThemeConfig. The apply test still expects the color from that
     * folder's content.json to reach the settings, so the rest of the theme comes from storage and
     * not from the extra.
     */
    static ThemePreviewActivity preview(String folder) {
        ThemeConfig theme = new ThemeConfig();
        theme.folderName = folder;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class).putExtra("theme", theme);
        return Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void applyingFromThePreviewAppliesAndRecordsIt() throws Exception {
        // -65536 is 0xFFFF0000 as a signed int, an opaque red in ARGB.
        theme("A", "{\"name\":\"Alpha\",\"appNameColor\":-65536}");
        ThemePreviewActivity activity = preview("A");
        activity.findViewById(R.id.tv_them_preview_apply).performClick();

        assertEquals(-65536, LauncherSettings.INSTANCE.theme.appNameColor);
        assertEquals("A", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedThemeId", null));
        // Besides changing the shared state, the preview hands back an "applied" extra and
        // finishes.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("applied", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingRemovesTheFilesAndReturnsDeleted() throws Exception {
        // Before the delete the folder holds content.json and wallpaper.png. The check below needs
        // the folder itself to survive, because listFiles returns null for a missing directory.
        File dir = theme("A", "{}", "wallpaper.png");
        // The grant is made before the preview is built, so the permission is already held when
        // the delete click runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ThemePreviewActivity activity = preview("A");
        activity.findViewById(R.id.tv_them_preview_delete).performClick();

        assertEquals(0, dir.listFiles().length);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("deleted", false));
    }

    @Test
    public void editorChangesUpdateThePreviewsAndApplyWritesTheTheme() throws Exception {
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        // Controls are reached by position: the frame's first child holds the rows, and child 5 of
        // the first row is the appNameColor control. Reordering the editor layout breaks these
        // lookups.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_theme_preference_frame)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(5).performClick(); // appNameColor
        // Item 4 of the latest color dialog is the red entry, and the preview text is then
        // expected to show 0xFFF44336.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // red
        TextView name = activity.findViewById(R.id.tv_app_name_preview);
        assertEquals(0xFFF44336, name.getCurrentTextColor());

        shadowOf(activity).clickMenuItem(R.id.menu_custom_theme_apply);
        // The apply menu item saves under .Themes/Custom Theme, the same root that
        // ThemesActivityTest.theme writes to.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ".Themes"), "Custom Theme");
        assertTrue(new File(dir, "appBackground.png").isFile());
        // The whole content.json is read into one string with the platform charset before it is
        // parsed.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(dir, "content.json").toPath())));
        assertEquals(0xFFF44336, json.getInt("appNameColor"));
        assertEquals(0xFFF44336, LauncherSettings.INSTANCE.theme.appNameColor);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksYesNoOrApplyAndClose() {
        CustomThemeActivity activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = activity.backDialog;
        assertEquals("Apply & Close", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // AlertDialog delivers button clicks and the dismissal through posted messages, so the
        // main looper is idled before any state is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Answering No only closes the dialog, and the editor stays open.
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // The same dialog object is clicked again, so this relies on the second back press showing
        // activity.backDialog again rather than building a new dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
