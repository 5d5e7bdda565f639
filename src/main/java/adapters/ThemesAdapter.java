/*
 * Binds one ThemeConfig per row and marks the row whose folderName equals selectedThemeId as
 * applied, disabling its button so it cannot be applied again. The row and the button pass their
 * position to the two ListUpdater callbacks, and both must be set before the first tap. After
 * selectedThemeId changes, a notify is needed for the labels to move.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import navi.android.my_launcher.R;

import p1.ListUpdater;

import u1.ThemeConfig;

/**
 * The rows of the installed themes: name, author and an apply button; the selected theme shows
 * "Applied" instead. A row tap goes to onThemeSelected, the button to onApply, with the position.
 */
public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ThemeHolder> {
    /**
     * Held by reference, so the caller's list is what is shown.
     */
    public final ArrayList<ThemeConfig> themes;
    /**
     * Compared with ThemeConfig.folderName, not with the display name.
     */
    public String selectedThemeId;
    public ListUpdater onThemeSelected;
    public ListUpdater onApply;

    public ThemesAdapter(ArrayList<ThemeConfig> themes, String selectedThemeId) {
        this.themes = themes;
        this.selectedThemeId = selectedThemeId;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ThemeConfig theme = themes.get(position);
        holder.name.setText(theme.name);
        holder.author.setText(theme.author);
        // Only an exact, case-sensitive match counts; a null selectedThemeId matches no row.
        boolean selected = theme.folderName.equals(selectedThemeId);
        holder.status.setText(selected ? R.string.applied : R.string.apply);
        holder.status.setEnabled(!selected);
        // Each lambda captures the position at bind time and is replaced at every bind.
        holder.status.setOnClickListener(v -> onApply.refresh(position));
        holder.itemView.setOnClickListener(v -> onThemeSelected.refresh(position));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Finds the three text views once per inflated row and keeps them for later binds.
     */
    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView author;
        public final TextView status;

        public ThemeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_theme_name);
            author = itemView.findViewById(R.id.tv_theme_author);
            status = itemView.findViewById(R.id.tv_theme_apply_status);
        }
    }
}
