// Stand-in for androidx.preference.ListPreference (AndroidX cannot be had here): one value out of
// android:entryValues, chosen in a single-choice dialog of android:entries and persisted as a String.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Unlike AndroidX, setValue, getEntry and findIndexOfValue are private in this stub, so code
 * outside it can read the chosen value only through getValue and cannot set it.
 */
public class ListPreference extends Preference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        int entries = resource(attrs, "entries");
        int values = resource(attrs, "entryValues");
        mEntries = entries == 0 ? null : context.getResources().getTextArray(entries);
        mEntryValues = values == 0 ? null : context.getResources().getTextArray(values);
    }

    public String getValue() {
        return mValue;
    }

    private void setValue(String value) {
        mValue = value;
        persistString(value);
        notifyChanged();
    }

    private CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    private int findIndexOfValue(String value) {
        for (int i = 0; value != null && mEntryValues != null && i < mEntryValues.length; i++) {
            if (value.contentEquals(mEntryValues[i])) {
                return i;
            }
        }
        return -1;
    }

    // A "%s" in the summary is replaced by the chosen entry.
    @Override
    public CharSequence getSummary() {
        CharSequence entry = getEntry();
        CharSequence summary = super.getSummary();
        return summary == null ? null : String.format(summary.toString(), entry == null ? "" : entry);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        setValue(getPersistedString((String) defaultValue));
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(mEntries, findIndexOfValue(mValue), (dialog, which) -> {
                    dialog.dismiss();
                    String value = mEntryValues[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
