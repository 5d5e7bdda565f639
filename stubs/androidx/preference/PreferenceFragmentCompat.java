// Stand-in for androidx.preference.PreferenceFragmentCompat (AndroidX cannot be had here): inflates a
// preference XML, attaches the preferences to the default SharedPreferences and shows them as a
// scrolling list of rows.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {
    private final List<Preference> mPreferences = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    /**
     * Inflates the XML: a tag names a class of this package, or in full when it holds a dot.
     * PreferenceScreen and PreferenceCategory are flattened (a nested one shows as a title row), an
     * <intent> child becomes its parent's intent. Each preference then gets its initial value.
     * The whole file is shown whatever rootKey says (sub-screens are not opened on their own).
     */
    public void setPreferencesFromResource(int preferencesResId, String key) {
        Context context = requireContext();
        List<Preference> inflated = new ArrayList<>();
        ArrayDeque<Preference> open = new ArrayDeque<>();
        try (XmlResourceParser parser = context.getResources().getXml(preferencesResId)) {
            for (int type = parser.next(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlResourceParser.END_TAG) {
                    open.pop();
                } else if (type == XmlResourceParser.START_TAG && "intent".equals(parser.getName())) {
                    open.peek().setIntent(Intent.parseIntent(context.getResources(), parser, parser));
                } else if (type == XmlResourceParser.START_TAG) {
                    String tag = parser.getName();
                    boolean container = tag.equals("PreferenceScreen") || tag.equals("PreferenceCategory");
                    String name = tag.contains(".") ? tag : container ? Preference.class.getName() : "androidx.preference." + tag;
                    Preference preference = (Preference) Class.forName(name, true, context.getClassLoader())
                            .getConstructor(Context.class, android.util.AttributeSet.class).newInstance(context, parser);
                    if (parser.getDepth() > 1) {
                        inflated.add(preference);
                    }
                    open.push(preference);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate preferences " + preferencesResId, e);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (Preference preference : inflated) {
            preference.attach(preferences);
        }
        mPreferences.addAll(inflated);
    }

    @SuppressWarnings("unchecked")
    public <T extends Preference> T findPreference(CharSequence key) {
        for (Preference preference : mPreferences) {
            if (key.toString().equals(preference.getKey())) {
                return (T) preference;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference preference : mPreferences) {
            View row = preference.createRow(list);
            list.addView(row);
            preference.onBindViewHolder(new PreferenceViewHolder(row));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }
}
