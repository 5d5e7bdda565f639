/*
 * Filters the apps drawer as the search text changes. It keeps only the apps whose name contains
 * the typed text, ignoring case, and hands that list to the drawer's adapter. Then it tells the
 * adapter to redraw.
 */
package helpers;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import models.AppItem;
import navi.android.my_launcher.Activities.MainActivity;

/**
 * Mode 1: the drawer shows the apps whose name contains the search text (any case).
 */
public class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final int mode;

    public SearchTextWatcher(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Until the first app list load creates the adapter, typing does nothing.
        if (activity.appsAdapter == null) {
            return;
        }
        String query = text.toString().toLowerCase();
        ArrayList<AppItem> shown = new ArrayList<>();
        for (AppItem app : activity.apps) {
            // Both sides are lowercased, so the query "ma" matches both "Maps" and "Gmail".
            if (app.appName.toLowerCase().contains(query)) {
                shown.add(app);
            }
        }
        // With an empty query every app would match anyway, so the adapter is pointed back at
        // activity.apps itself. Reloads refill that same list in place.
        activity.appsAdapter.apps = query.isEmpty() ? activity.apps : shown;
        activity.appsAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
