/*
 * Holds the settings as public fields that keep Java defaults (null, 0, false) until another class
 * fills them. Only the context and the default SharedPreferences are set here, by the constructor.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;

import androidx.preference.PreferenceManager;

/** The home screen's settings, read from the default preferences by MainActivity.applySettings. */
public class AppSettings {
    public final Context context;
    /**
     * The default preferences file from PreferenceManager, the same one the rest of the app reads.
     */
    public final SharedPreferences prefs;
    public String dragUp, dragDown, dragLeft, dragRight;
    public int scrollOrientation, columns;
    public String appsGridBgFile;
    public int appsGridBgColor;
    public boolean enableAnimation;
    public int animationCount, animationLimit;
    public float partMinSize, partMaxSize;
    public int partImageIndex;
    public int iconShape, iconBorderColor, iconBorderSize, iconFillColor;
    public GradientDrawable iconBackground;
    public int labelColor, labelSize, gridIconSpace, gridIconSize, deskIconSize, rotation, labelVisibility;

    public AppSettings(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
