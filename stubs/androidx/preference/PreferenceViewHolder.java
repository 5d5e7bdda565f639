// Stand-in for androidx.preference.PreferenceViewHolder (AndroidX cannot be had here): holds a
// preference's row view.
package androidx.preference;

import android.view.View;

public class PreferenceViewHolder {
    public final View itemView;

    PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
