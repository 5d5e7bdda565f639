/*
 * Compares apps by appName, ignoring case, whatever the mode; the stored mode plays no part in
 * compare.
 */
package comparators;

import java.util.Comparator;

import models.AppItem;

/**
 * Mode 4 orders apps by name, ignoring case.
 */
public class AppComparator implements Comparator<AppItem> {
    public final int mode;

    public AppComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(AppItem a, AppItem b) {
        return a.appName.compareToIgnoreCase(b.appName);
    }
}
