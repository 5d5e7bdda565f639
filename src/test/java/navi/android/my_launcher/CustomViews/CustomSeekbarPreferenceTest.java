package navi.android.my_launcher.CustomViews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import navi.android.my_launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomSeekbarPreferenceTest {
    /** Hosts src/test/res/xml/seekbar_settings (default 40, range 10 to 60) as a settings screen does. */
    public static class SeekbarSettings extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.seekbar_settings, rootKey);
        }
    }

    private static void drag(SeekBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void draggingAndTypingPersistTheValueAndCallTheChangeListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SeekbarSettings settings = new SeekbarSettings();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commit();
        shadowOf(Looper.getMainLooper()).idle();
        CustomSeekbarPreference preference = settings.findPreference("iconSize");
        List<Object> changes = new ArrayList<>();
        preference.setOnPreferenceChangeListener((p, value) -> changes.add(value));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        assertEquals(40, prefs.getInt("iconSize", -1));
        assertEquals(40, preference.seekBar.getProgress());
        assertEquals("40", preference.valueInput.getText().toString());

        drag(preference.seekBar, preference.seekBar.getWidth() / 2f, -100);
        assertEquals(10, prefs.getInt("iconSize", -1));
        assertEquals("10", preference.valueInput.getText().toString());

        preference.valueInput.setText("75");
        preference.valueInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(60, preference.seekBar.getProgress());
        assertEquals("60", preference.valueInput.getText().toString());
        assertEquals(60, prefs.getInt("iconSize", -1));
        assertEquals(Arrays.asList(10, 60), changes);
    }
}
