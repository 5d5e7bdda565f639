package app.launcher.ui;

import java.util.Comparator;

import models.AppItem;

/** Orders apps by label, ignoring case. */
public final class AppLabelComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem a, AppItem b) {
        return a.appName.compareToIgnoreCase(b.appName);
    }
}
