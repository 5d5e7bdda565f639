/*
 * Robolectric tests for the theme list screen, which lists one row per folder under .Themes on
 * external storage. The static helpers are shared with ThemePreviewAndEditorTest: theme writes a
 * theme folder, and start builds the activity and waits for its loading dialog to close. row and
 * text read views out of the RecyclerView by child position. The tests cover the listing and its
 * "Applied" mark, the empty error text, opening the preview with its pages, links and create-theme
 * link, applying after a confirm dialog, dropping a row when the preview reports a delete, and the
 * store and custom-theme entries.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import navi.android.my_launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import u1.LauncherSettings;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {
    /** Writes .Themes/folder/content.json (and the named images) as an installed theme. */
    static File theme(String folder, String json, String... images) throws Exception {
        // The folder sits under .Themes in the emulated external storage. mkdirs creates both
        // levels and leaves existing ones as they are.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ".Themes"), folder);
        dir.mkdirs();
        // content.json is replaced on each call, and try-with-resources closes the stream before
        // any image is written.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "content.json"))) {
            // getBytes uses the platform charset, which is enough for the ASCII JSON the tests
            // pass.
            out.write(json.getBytes());
        }
        for (String image : images) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, image))) {
                // Each named image becomes a 4x4 ARGB_8888 PNG. PNG is lossless, so the quality of
                // 100 has no effect.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    static ThemesActivity start() throws Exception {
        ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        // Each round sleeps 10 ms to give work on other threads time, then idles the main looper
        // to run anything posted to it. The 500 rounds cap the wait at about 5 seconds. After that
        // the activity is returned as it is, and the test's assertions fail instead.
        for (int i = 0; i < 500 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    static View row(ThemesActivity activity, int position) {
        // A RecyclerView's children are only its laid-out rows. The position therefore matches the
        // adapter position only while the list is unscrolled and every row fits, as with the few
        // themes used here.
        return ((ViewGroup) activity.findViewById(R.id.rv_themes)).getChildAt(position);
    }

    @Test
    public void listsTheStoredThemesWithTheSelectedOneMarked() throws Exception {
        theme("A", "{\"name\":\"Alpha\",\"author\":\"Ann\"}");
        theme("B", "{\"name\":\"Beta\"}");
        // apply writes in the background but updates the in-memory preferences at once, so the
        // activity started next already sees "B" as selected.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("selectedThemeId", "B").apply();
        ThemesActivity activity = start();

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.rv_themes)).getChildCount());
        assertEquals("Alpha", text(row(activity, 0), R.id.tv_theme_name).getText().toString());
        assertEquals("Ann", text(row(activity, 0), R.id.tv_theme_author).getText().toString());
        // The row whose folder matches "selectedThemeId" reads "Applied", and the other row reads
        // "Apply".
        assertEquals("Apply", text(row(activity, 0), R.id.tv_theme_apply_status).getText().toString());
        assertEquals("Applied", text(row(activity, 1), R.id.tv_theme_apply_status).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvThemesLoadingError).getVisibility());
    }

    @Test
    public void showsTheErrorTextWhenNoThemeIsStored() throws Exception {
        // No theme folder is written, so the list is empty and the error text is expected to show.
        ThemesActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvThemesLoadingError).getVisibility());
    }

    @Test
    public void tappingAThemeOpensItsPreviewWithItsPagesAndLinks() throws Exception {
        // Two images are stored, and the preview is expected to show one page for each. There is
        // no twitterUrl, so that icon must be hidden.
        theme("A", "{\"name\":\"Alpha\",\"author\":\"Ann\",\"facebookUrl\":\"https://example.org/a\"}", "wallpaper.png", "appsDrawer.png");
        ThemesActivity themes = start();
        row(themes, 0).performClick();
        // getNextStartedActivity consumes the recorded intent. The same intent then builds the
        // preview, so the preview reads whatever the list put in it.
        Intent intent = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), intent.getComponent().getClassName());

        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        assertEquals("Alpha", ((TextView) preview.findViewById(R.id.tv_theme_preview_title)).getText().toString());
        assertEquals("Ann", ((TextView) preview.findViewById(R.id.tv_theme_preview_author)).getText().toString());
        assertEquals(2, preview.viewpager.getChildCount());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_follow_facebook).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_follow_twitter).getVisibility());
        preview.findViewById(R.id.iv_follow_facebook).performClick();
        assertEquals("https://example.org/a", shadowOf(preview).getNextStartedActivity().getDataString());

        // performClick on the TextView does not reach a span, so the first ClickableSpan in its
        // text is called directly. The index throws if the text carries no span.
        TextView create = preview.findViewById(R.id.tv_create_theme);
        ((Spanned) create.getText()).getSpans(0, create.length(), ClickableSpan.class)[0].onClick(create);
        assertEquals(CustomThemeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyingFromTheListAfterConfirmingAppliesAndMarksIt() throws Exception {
        theme("A", "{\"name\":\"Alpha\"}");
        ThemesActivity activity = start();
        // Tapping the status text only opens a confirm dialog; nothing is applied yet.
        text(row(activity, 0), R.id.tv_theme_apply_status).performClick();
        assertTrue(activity.confirmDialog.isShowing());
        activity.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click is delivered through a posted message, so the looper is idled before
        // the state is checked.
        ShadowLooper.idleMainLooper();

        assertEquals("Alpha", LauncherSettings.INSTANCE.theme.name);
        assertEquals("A", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedThemeId", null));
        // The row is rebound after applying, so its status changes without restarting the screen.
        assertEquals("Applied", text(row(activity, 0), R.id.tv_theme_apply_status).getText().toString());
    }

    @Test
    public void aThemeDeletedInThePreviewLeavesTheList() throws Exception {
        theme("A", "{\"name\":\"Alpha\"}");
        theme("B", "{\"name\":\"Beta\"}");
        ThemesActivity activity = start();
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the result is delivered, and A's files stay on disk. The row therefore disappears
        // because of the "deleted" extra, not because the folder was scanned again.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("deleted", true));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.rv_themes)).getChildCount());
        assertEquals("Beta", text(row(activity, 0), R.id.tv_theme_name).getText().toString());
    }

    @Test
    public void theStoreItemToastsAndTheCustomRowOpensTheEditor() throws Exception {
        ThemesActivity activity = start();
        // Neither check needs a stored theme.
        shadowOf(activity).clickMenuItem(R.id.themes_store);
        assertEquals("Available Soon !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.custom_theme_item).performClick();
        assertEquals(CustomThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
