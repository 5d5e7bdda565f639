package input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import navi.android.my_launcher.CustomViews.CustomSeekbarPreference;

/** Takes the number typed into a CustomSeekbarPreference's field when Done is pressed. */
public final class OnEditorActionListener implements TextView.OnEditorActionListener {
    public final CustomSeekbarPreference preference;

    public OnEditorActionListener(CustomSeekbarPreference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        int value;
        try {
            value = Integer.parseInt(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Not a number: the current value stays.
            value = preference.currentValue;
        }
        value = Math.max(preference.minValue, Math.min(preference.maxValue, value));
        preference.seekBar.setProgress(value);
        view.setText(String.valueOf(value));
        preference.saveValue(value);
        // false lets the platform close the keyboard, as it does for Done.
        return false;
    }
}
