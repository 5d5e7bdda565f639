/*
 * Click handler for the info screen's links: the mode picks a web address, and the activity starts
 * a view intent for it so the system chooses which app opens it.
 */
package p1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import navi.android.my_launcher.Activities.InfoActivity;

/**
 * Mode 0 opens the site, 1 Facebook, 2 Twitter, 3 Instagram and 4 YouTube.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final InfoActivity activity;
    public final int mode;

    public InfoClickListener(InfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        String url;
        // Any mode outside 0 to 3 falls to the default branch and opens the YouTube address.
        switch (mode) {
            case 0:
                // The site intent is built once and kept on the activity.
                if (activity.linkIntent == null)
                    activity.linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://launcherdev.example"));
                // Mode 0 returns early and reuses the cached intent instead of building a new one
                // below.
                activity.startActivity(activity.linkIntent);
                return;
            case 1:
                url = "https://www.facebook.com/launcherdev";
                break;
            case 2:
                url = "https://www.twitter.com/launcherdev";
                break;
            case 3:
                url = "https://www.instagram.com/launcherdev";
                break;
            default:
                url = "https://www.youtube.com/launcherdev";
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
