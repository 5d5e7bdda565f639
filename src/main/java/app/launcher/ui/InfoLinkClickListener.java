/*
 * Opens a web page in whatever app handles ACTION_VIEW, chosen by mode: mode 0 opens the main
 * site, modes 1 and 2 open two profile pages, and any other mode opens a third. Only mode 0 keeps
 * its intent on the activity for reuse.
 */
package app.launcher.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import navi.android.my_launcher.InfoActivity;

public final class InfoLinkClickListener implements View.OnClickListener {
	public final int mode;
	public final InfoActivity activity;

	public InfoLinkClickListener(InfoActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				// The intent is built once and kept in activity.linkIntent, so later taps reuse
				// it. Any value already stored there is opened instead.
				if (activity.linkIntent == null)
					activity.linkIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://launcherdev.example"));
				activity.startActivity(activity.linkIntent);
				break;
			case 1:
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/launcherdev")));
				break;
			case 2:
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.twitter.com/launcherdev")));
				break;
			// default covers every mode above 2, and negative modes as well.
			default:
				activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/launcherdev")));
		}
	}
}
