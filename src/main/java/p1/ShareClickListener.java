/*
 * Click handler that sets the given intent's data to its url and starts it from the activity.
 */
package p1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Modes 0 to 3 (Facebook, Twitter, Instagram, YouTube): opens the theme author's link.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Intent intent;
    public final String url;
    public final int mode;

    public ShareClickListener(Activity activity, Intent intent, String url, int mode) {
        this.activity = activity;
        this.intent = intent;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The intent passed in is changed in place, so listeners that share one intent each set
        // their own url before starting it.
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
