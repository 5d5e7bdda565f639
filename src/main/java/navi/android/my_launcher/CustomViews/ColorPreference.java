/*
 * Keeps the chosen colour in the field color, which is loaded from the XML default or the
 * persisted value, shown as a hex summary and replaced only through the palette dialog.
 */
package navi.android.my_launcher.CustomViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * Preference holding an ARGB colour (an int), chosen from a short fixed palette in a dialog.
 */
public class ColorPreference extends Preference {
    /**
     * COLORS and NAMES are parallel arrays: the index of the dialog row picks both, so they must
     * keep the same length and order.
     */
    public static final int[] COLORS = {0, 0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFFFFEB3B};
    public static final String[] NAMES = {"Transparent", "Black", "White", "Grey", "Red", "Green", "Blue", "Yellow"};
    public int color;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A missing XML default reads as 0, the transparent entry.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // With no default, the persisted int is used, and 0 if nothing is stored.
        color = defaultValue == null ? getPersistedInt(0) : (Integer) defaultValue;
    }

    @Override
    public CharSequence getSummary() {
        // For example, 0xFF2196F3 shows as #FF2196F3 and 0 shows as #00000000.
        return String.format("#%08X", color);
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(NAMES, (dialog, which) -> {
            // The change listener can veto the choice; only an accepted colour is stored,
            // persisted and redrawn.
            if (callChangeListener(COLORS[which])) {
                color = COLORS[which];
                persistInt(color);
                notifyChanged();
            }
        }).show();
    }
}
