package attrs;

import navi.android.my_launcher.R;

/** The XML attribute sets read by the app's own views. */
public final class StyleableAttrs {
    /** android:max, android:min, adjustable, showSeekBarValue, at indices 0 to 3. */
    public static final int[] SEEKBAR_PREFERENCE = R.styleable.CustomSeekbarPreference;
}
