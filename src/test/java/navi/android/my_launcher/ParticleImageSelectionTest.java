/*
 * Tests the particle image screen. A grid tap stores the chosen built-in index and closes the
 * screen. A picked gallery image is cut to a 70x70 square or circle, saved to particle.jpg and
 * published through the static ParticleImages.particleBitmap with index -1. The pick result is fed
 * back through receiveResult on the ACTION_GET_CONTENT intent the screen started, so it reaches
 * the request the screen made. The isRectangle extra chooses between square and round.
 */
package navi.android.my_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import androidx.preference.PreferenceManager;

import java.io.File;

import app.launcher.ui.ParticleImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParticleImageSelectionTest {

    private ParticleImageSelection start(boolean rectangle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticleImageSelection.class)
                .putExtra("isRectangle", rectangle);
        return Robolectric.buildActivity(ParticleImageSelection.class, intent).setup().get();
    }

    private int storedIndex(Activity activity) {
        // 99 is a sentinel default: reading it back means the screen never wrote an index.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("partImageIndex", 99);
    }

    @Test
    public void gridShowsBuiltInImagesAndATapStoresTheIndex() {
        ParticleImageSelection activity = start(true);
        GridView grid = activity.findViewById(R.id.gv_parts);
        assertEquals(ParticleImages.particleImageIds.length, grid.getAdapter().getCount());
        // Position and id are both 3, and the view comes from the adapter, so the listener
        // receives a cell the grid itself would show.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertEquals(3, storedIndex(activity));
        assertTrue(activity.isFinishing());
    }

    private Intent pick(ParticleImageSelection activity) {
        activity.findViewById(R.id.bt_select_part).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        return chooser;
    }

    /** The description of the stored particle bitmap (the host's media store gives a 100x100 image). */
    private String picked(boolean rectangle) {
        ParticleImageSelection activity = start(rectangle);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, new Intent().setData(uri));

        // -1 is stored in place of a built-in index once a picked image is in use.
        assertEquals(-1, storedIndex(activity));
        assertTrue(new File(activity.getFilesDir(), "particle.jpg").length() > 0);
        Bitmap particle = ParticleImages.particleBitmap;
        assertEquals(70, particle.getWidth());
        assertEquals(70, particle.getHeight());
        // Robolectric's shadow bitmap records a description of how the bitmap was made, which the
        // caller uses to tell the square and round paths apart.
        return shadowOf(particle).getDescription();
    }

    @Test
    public void aPickedImageIsCroppedSquareOrRoundAndSaved() {
        String image = "Bitmap for content://media/external/images/1";
        // Square: cut from the image itself; circle: the image drawn into a new masked bitmap.
        assertTrue(picked(true).startsWith(image));
        // The round case starts from a new 100x100 bitmap, the picked image's size, before the
        // picked image is drawn into it.
        assertTrue(picked(false).startsWith("Bitmap (100 x 100)\n" + image));
    }

    @Test
    public void aCancelledPickLeavesTheScreenAsItWas() {
        ParticleImageSelection activity = start(true);
        // This is cleared first because the static field can still hold a bitmap set by an earlier
        // test. A null afterwards then shows that the cancel stored nothing.
        ParticleImages.particleBitmap = null;
        shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_CANCELED, null);
        assertEquals(99, storedIndex(activity));
        assertNull(ParticleImages.particleBitmap);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fromWebOpensTheImageSite() {
        ParticleImageSelection activity = start(true);
        activity.findViewById(R.id.bt_from_web).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertSame(activity.iconsIntent, opened);
    }
}
