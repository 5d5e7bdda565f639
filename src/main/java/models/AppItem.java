package models;

import android.graphics.drawable.Drawable;

/**
 * One launchable app of the drawer. menuVisibility is the View visibility of its uninstall button:
 * 8 (GONE) for system apps, 0 (VISIBLE) for the others. visible is false while the app is hidden.
 */
public final class AppItem {
    public String appName;
    public String packageName;
    public Drawable icon;
    public int menuVisibility;
    public boolean visible = true;

    public AppItem(String appName, String packageName, Drawable icon, int menuVisibility) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.menuVisibility = menuVisibility;
    }
}
