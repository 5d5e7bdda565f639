// Stand-in for androidx.preference.SwitchPreferenceCompat (AndroidX cannot be had here): an on/off
// setting persisted as a boolean, shown with a Switch in its row.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Switch;

/**
 * Unlike AndroidX, setChecked is private in this stub and there is no isChecked, so other code can
 * neither read nor set the switch state directly.
 */
public class SwitchPreferenceCompat extends Preference {
    private boolean mChecked;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setChecked(boolean checked) {
        mChecked = checked;
        persistBoolean(checked);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setChecked(getPersistedBoolean(defaultValue != null && (Boolean) defaultValue));
    }

    @Override
    protected void onClick() {
        boolean newValue = !mChecked;
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ViewGroup frame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        if (frame == null) {
            return;
        }
        Switch toggle = frame.findViewById(android.R.id.toggle);
        if (toggle == null) {
            toggle = new Switch(getContext());
            toggle.setId(android.R.id.toggle);
            toggle.setClickable(false);
            toggle.setFocusable(false);
            frame.addView(toggle);
        }
        toggle.setChecked(mChecked);
    }
}
