package app.launcher.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import common.AppShortcutRegistry;
import models.AppItem;
import navi.android.my_launcher.GestureActivity;
import navi.android.my_launcher.ParticleImageSelection;

public final class MultiItemClickListener implements AdapterView.OnItemClickListener {
	public final int mode;
	public final Object target;

	public MultiItemClickListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (mode) {
			case 0:
				// Mode 0 needs the target to be a ShortcutsDialog. The position indexes straight into
				// shortcuts, so the list order must match the adapter's order.
				ShortcutsDialog dialog = (ShortcutsDialog) target;
				dialog.listener.onShortcutSelected(dialog.shortcuts.get(position));
				break;
			case 1:
				GestureActivity activity = (GestureActivity) target;
				// Position indexes the registry directly. The preference stores the app's package
				// name, while the caller gets its name back.
				AppItem entry = AppShortcutRegistry.apps.get(position);
				activity.prefs.edit().putString(activity.gestureKey, entry.packageName).apply();
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("shortcut", entry.appName));
				activity.finish();
				break;
			default:
				ParticleImageSelection selection = (ParticleImageSelection) target;
				// Stores the built-in index, so any position must also be a valid index into
				// particleImageIds.
				selection.prefs.edit().putInt("partImageIndex", position).apply();
				ParticleImages.particleBitmap = BitmapFactory.decodeResource(selection.getResources(), ParticleImages.particleImageIds[position]);
				selection.imageCatalog.showToast("Particle image changed !");
				selection.finish();
		}
	}
}
