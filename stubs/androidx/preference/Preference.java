// Stand-in for androidx.preference.Preference (AndroidX cannot be had here): a keyed setting that
// reads its XML attributes, persists to the default SharedPreferences and binds a title/summary row.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike AndroidX, persistString, getPersistedString, persistBoolean, getPersistedBoolean and
 * setIntent are package-private in this stub rather than protected or public, so only classes of
 * this package can call them.
 */
public class Preference {
    private final Context mContext;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private boolean mPersistent = true;
    private boolean mVisible = true;
    private int mLayoutResId;
    private Intent mIntent;
    Object mDefaultValue;
    SharedPreferences mSharedPreferences;
    PreferenceViewHolder mHolder;
    private OnPreferenceChangeListener mOnChangeListener;
    private OnPreferenceClickListener mOnClickListener;

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mKey = string(attrs, "key");
        mTitle = text(attrs, "title");
        mSummary = text(attrs, "summary");
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.defaultValue});
        if (a.hasValue(0)) {
            mDefaultValue = onGetDefaultValue(a, 0);
        }
        a.recycle();
    }

    // XML attributes are read by name, whatever their namespace (android: or app:).
    private int index(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    final int resource(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    final CharSequence text(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        if (i < 0) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? mContext.getText(res) : attrs.getAttributeValue(i);
    }

    final String string(AttributeSet attrs, String name) {
        CharSequence text = text(attrs, name);
        return text == null ? null : text.toString();
    }

    public Context getContext() {
        return mContext;
    }

    public String getKey() {
        return mKey;
    }

    public void setPersistent(boolean persistent) {
        mPersistent = persistent;
    }

    public void setLayoutResource(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    void setIntent(Intent intent) {
        mIntent = intent;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        notifyChanged();
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        notifyChanged();
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        mOnClickListener = listener;
    }

    /** Asks the change listener; true (no listener, or it agrees) means the value may be kept. */
    public boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    protected Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    /** Called on attach with the XML default, or with null when a stored value is to be restored. */
    protected void onSetInitialValue(Object defaultValue) {
    }

    // Attaches to the default SharedPreferences and hands over the initial value.
    void attach(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        if (shouldPersist() && preferences.contains(mKey)) {
            onSetInitialValue(null);
        } else if (mDefaultValue != null) {
            onSetInitialValue(mDefaultValue);
        }
    }

    boolean shouldPersist() {
        return mSharedPreferences != null && mPersistent && !TextUtils.isEmpty(mKey);
    }

    protected boolean persistInt(int value) {
        if (!shouldPersist()) {
            return false;
        }
        mSharedPreferences.edit().putInt(mKey, value).apply();
        return true;
    }

    protected int getPersistedInt(int defaultReturnValue) {
        return shouldPersist() ? mSharedPreferences.getInt(mKey, defaultReturnValue) : defaultReturnValue;
    }

    boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        mSharedPreferences.edit().putString(mKey, value).apply();
        return true;
    }

    String getPersistedString(String defaultReturnValue) {
        return shouldPersist() ? mSharedPreferences.getString(mKey, defaultReturnValue) : defaultReturnValue;
    }

    boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        mSharedPreferences.edit().putBoolean(mKey, value).apply();
        return true;
    }

    boolean getPersistedBoolean(boolean defaultReturnValue) {
        return shouldPersist() ? mSharedPreferences.getBoolean(mKey, defaultReturnValue) : defaultReturnValue;
    }

    // The row: the layout set by setLayoutResource, else a title, a summary and a widget frame.
    View createRow(ViewGroup parent) {
        if (mLayoutResId != 0) {
            return LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        float dp = mContext.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView summary = new TextView(mContext);
        summary.setId(android.R.id.summary);
        texts.addView(title);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout widgetFrame = new LinearLayout(mContext);
        widgetFrame.setId(android.R.id.widget_frame);
        row.addView(widgetFrame);
        return row;
    }

    /** Binds the row: title, summary (gone when empty), visibility and the click. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
        mHolder = holder;
        View title = holder.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(mTitle);
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            CharSequence text = getSummary();
            ((TextView) summary).setText(text);
            summary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setVisibility(mVisible ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> performClick());
    }

    protected void notifyChanged() {
        if (mHolder != null) {
            onBindViewHolder(mHolder);
        }
    }

    protected void onClick() {
    }

    // A click goes to onClick, then to the click listener, then starts the intent.
    void performClick() {
        // This stub runs no enabled or selectable check before onClick, whereas AndroidX returns
        // early from performClick for a disabled or unselectable preference.
        onClick();
        if (mOnClickListener != null && mOnClickListener.onPreferenceClick(this)) {
            return;
        }
        if (mIntent != null) {
            mContext.startActivity(mIntent);
        }
    }
}
