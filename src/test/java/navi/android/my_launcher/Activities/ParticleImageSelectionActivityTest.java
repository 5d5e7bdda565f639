/*
 * Robolectric tests for ParticleImageSelectionActivity, started with an isRectangle extra. Picking
 * a built-in grid image stores its index in the preferences and in LauncherSettings.INSTANCE, sets
 * ErrorDialog.defaultBitmap and finishes. Picking from storage first checks that cancelling
 * changes nothing. A returned file then yields a 70x70 particle.jpg and an index of -1.
 * isRectangle chooses between a square crop and a circle drawn on a new square. The last tests
 * check the web button and the Up action.
 */
package navi.android.my_launcher.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import navi.android.my_launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import u1.LauncherSettings;
import v1.ErrorDialog;

@RunWith(RobolectricTestRunner.class)
public class ParticleImageSelectionActivityTest {
    private static ParticleImageSelectionActivity start(boolean isRectangle) {
        Intent intent = new Intent().putExtra("isRectangle", isRectangle);
        return Robolectric.buildActivity(ParticleImageSelectionActivity.class, intent).setup().get();
    }

    @Test
    public void gridStoresThePickedBuiltInImageAndFinishes() {
        ParticleImageSelectionActivity activity = start(true);
        GridView grid = activity.findViewById(R.id.gv_parts);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // The default of 9 only tells an unset preference apart from a stored index.
        assertEquals(2, activity.prefs.getInt("partImageIndex", 9));
        assertEquals(2, LauncherSettings.INSTANCE.partImageIndex);
        // sameAs compares pixels, so defaultBitmap must match a decode of built-in image 2.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), ErrorDialog.particleImages[2]).sameAs(ErrorDialog.defaultBitmap));
        assertTrue(activity.isFinishing());
    }

    /** Picks a 200x100 image (left half blue, right half red) from storage; the picker is cancelled first. */
    private static Bitmap pickImage(ParticleImageSelectionActivity activity) throws Exception {
        // Built so that the middle 100x100 square (x 50 to 149) is half blue and half red, which
        // lets the crop's position be read back from pixel colours.
        File source = new File(activity.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                image.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(source)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.bt_select_part).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        // A cancelled pick must show no toast and leave the index at its default of 9.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(9, activity.prefs.getInt("partImageIndex", 9));
        // A successful pick shows a toast, stores -1 in place of a grid index and writes a 70x70
        // particle.jpg.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        assertEquals("Particle image changed !", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, activity.prefs.getInt("partImageIndex", 9));
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "particle.jpg").getPath());
        assertEquals(70, saved.getWidth());
        assertEquals(70, saved.getHeight());
        return ErrorDialog.defaultBitmap;
    }

    @Test
    public void fromStorageCropsTheMiddleSquare() throws Exception {
        Bitmap bitmap = pickImage(start(true));
        // The square is scaled from 100 to 70, so the blue half covers x 0 to 34 and the red half
        // x 35 to 69. Column 5 is blue and column 64 is red.
        assertEquals(Color.BLUE, bitmap.getPixel(5, 35));
        assertEquals(Color.RED, bitmap.getPixel(64, 35));
    }

    /** Robolectric's default (legacy) graphics draw no oval, so the drawing itself is checked. */
    @Test
    public void fromStorageDrawsACircleCentredOnANewSquare() throws Exception {
        String drawing = shadowOf(pickImage(start(false))).getDescription();
        // The circle is drawn on a new 100x100 square with the 200-wide image placed at x = (100 -
        // 200) / 2 = -50, which centres it, and the result is scaled to 70x70.
        assertTrue(drawing, drawing.startsWith("Bitmap (100 x 100)\n") && drawing.contains(" at (-50,0) scaled to 70 x 70"));
    }

    @Test
    public void fromWebOpensTheIconsSite() {
        ParticleImageSelectionActivity activity = start(true);
        activity.findViewById(R.id.bt_from_web).performClick();
        assertEquals("https://www.icons8.com", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void upActsAsBack() {
        ParticleImageSelectionActivity activity = start(true);
        // The Up item, android.R.id.home, must finish the activity just as Back does.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
