// Stand-in for androidx.preference.PreferenceManager (AndroidX cannot be had here): the default
// SharedPreferences that preferences persist to.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
