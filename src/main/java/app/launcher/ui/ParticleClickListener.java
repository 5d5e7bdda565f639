/*
 * Mode 0 launches the activity's pickLauncher with an image filter, and the picked image comes
 * back through that launcher's callback. Any other mode opens an external icon site, building the
 * intent once and keeping it on the activity.
 */
package app.launcher.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import navi.android.my_launcher.ParticleImageSelection;

public final class ParticleClickListener implements View.OnClickListener {
	public final int mode;
	public final ParticleImageSelection selection;

	public ParticleClickListener(ParticleImageSelection selection, int mode) {
		this.mode = mode;
		this.selection = selection;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				selection.pickLauncher.launch("image/*");
				break;
			default:
				if (selection.iconsIntent == null)
					selection.iconsIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.icons8.com"));
				selection.startActivity(selection.iconsIntent);
		}
	}
}
