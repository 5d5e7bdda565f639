// Stand-in for androidx.preference.ListPreference (AndroidX cannot be had here): one value out of
// android:entryValues, chosen in a single-choice dialog of android:entries and persisted as a String.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;
    private final boolean mSimpleSummary;

    public ListPreference(Context context) {
        this(context, null);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int entries = resource(attrs, "entries");
        int values = resource(attrs, "entryValues");
        mEntries = entries == 0 ? null : context.getResources().getTextArray(entries);
        mEntryValues = values == 0 ? null : context.getResources().getTextArray(values);
        mSimpleSummary = bool(attrs, "useSimpleSummaryProvider", false);
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
        persistString(value);
        notifyChanged();
    }

    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    public int findIndexOfValue(String value) {
        for (int i = 0; value != null && mEntryValues != null && i < mEntryValues.length; i++) {
            if (value.contentEquals(mEntryValues[i])) {
                return i;
            }
        }
        return -1;
    }

    // With useSimpleSummaryProvider the summary is the chosen entry; a "%s" in it is replaced by it.
    @Override
    public CharSequence getSummary() {
        CharSequence entry = getEntry();
        if (mSimpleSummary) {
            return entry;
        }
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
