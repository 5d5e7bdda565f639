package p1;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import navi.android.my_launcher.Activities.ParticleImageSelectionActivity;

/**
 * Mode 0 picks the particle image from storage; mode 1 opens the icons site.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ParticleImageSelectionActivity activity;
    public final int mode;

    public ButtonClickListener(ParticleImageSelectionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            activity.imagePickerLauncher.launch("image/*");
        } else {
            // The intent is built once and kept on the activity.
            if (activity.webIntent == null)
                activity.webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.icons8.com"));
            activity.startActivity(activity.webIntent);
        }
    }
}
