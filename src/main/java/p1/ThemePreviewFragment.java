/*
 * Preference screen for the custom theme that keeps two preview views in step with the stored
 * values. It loads the preferences from XML and finds the preview views in the activity when none
 * were passed in. It then registers itself on the default SharedPreferences and draws once
 * straight away. After that, every preference change rebuilds the icon background and the name
 * color from scratch.
 */
package p1;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import navi.android.my_launcher.R;

/**
 * The custom theme editor: its preferences hold the values CustomThemeActivity.applyCustomTheme
 * reads, and each change redraws the icon background and the app name previews.
 */
public class ThemePreviewFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ImageView iconPreview;
    public TextView namePreview;

    /**
     * The system needs this constructor to recreate the fragment; the previews are then looked up
     * in onCreatePreferences.
     */
    public ThemePreviewFragment() {
    }

    public ThemePreviewFragment(ImageView iconPreview, TextView namePreview) {
        this.iconPreview = iconPreview;
        this.namePreview = namePreview;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.custom_theme_settings, rootKey);
        // Without this lookup, a fragment built by the empty constructor would throw
        // NullPointerException on the first redraw.
        if (iconPreview == null) {
            iconPreview = requireActivity().findViewById(R.id.iv_icon_preview);
            namePreview = requireActivity().findViewById(R.id.tv_app_name_preview);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // A null key makes this first call draw the current values before any change arrives; the
        // method reads every value whatever the key.
        onSharedPreferenceChanged(preferences, null);
    }

    /** Draws the previews with the same values and defaults as applyCustomTheme. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(preferences.getInt("iconFillColor", Color.TRANSPARENT));
        background.setStroke(preferences.getInt("iconBorderSize", 2), preferences.getInt("iconBorderColor", Color.BLACK));
        boolean rectangleShape = preferences.getBoolean("iconShape", false);
        background.setShape(rectangleShape ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        if (rectangleShape) {
            background.setCornerRadius(preferences.getInt("rectangleCorners", 4));
        }
        iconPreview.setBackground(background);
        namePreview.setTextColor(preferences.getInt("appNameColor", Color.BLACK));
    }
}
