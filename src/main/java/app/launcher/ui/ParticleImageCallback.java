package app.launcher.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultCallback;

import java.io.FileOutputStream;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import common.AppShortcutRegistry;
import models.AppItem;
import u1.LauncherSettings;
import navi.android.my_launcher.AppLoadTask.AppLoadCallback;
import navi.android.my_launcher.MainActivity;
import navi.android.my_launcher.ParticleImageSelection;

/**
 * Modes 0 (first load) and 1 (reload) receive the loaded apps of a MainActivity; mode 2 receives
 * the picked image Uri of a ParticleImageSelection.
 */
public final class ParticleImageCallback implements AppLoadCallback, ActivityResultCallback {
	public final int mode;
	public final AppCompatActivity target;

	public ParticleImageCallback(AppCompatActivity target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAppsLoaded(List<AppItem> list) {
		MainActivity activity = (MainActivity) target;
		// The settings' Hidden Apps screen hides and unhides apps in this same list.
		LauncherSettings.drawerApps = activity.apps;
		if (mode == 0) {
			activity.loadShortcuts(list);
			return;
		}
		// A reload refreshes the shared list and count only; loadShortcuts would add the desktop again.
		activity.apps.clear();
		activity.apps.addAll(list);
		AppShortcutRegistry.apps = activity.apps;
		if (activity.appsAdapter != null) activity.appsAdapter.notifyDataSetChanged();
		activity.appCountView.setText(String.valueOf(activity.apps.size()));
	}

	@Override
	public final void onActivityResult(Object result) {
		ParticleImageSelection activity = (ParticleImageSelection) target;
		Uri imageUri = (Uri) result;
		// A cancelled pick leaves the screen as it was.
		if (imageUri == null) return;
		try {
			System.out.println("Image Path : " + imageUri.getPath());
			Bitmap selectedImage = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
			int imageWidth = selectedImage.getWidth();
			int imageHeight = selectedImage.getHeight();
			Bitmap croppedImage;
			// Circular crop unless square cropping is enabled
			if (!activity.isRectangle) {
				// The oval is drawn first, then SRC_IN keeps only image pixels inside it. A
				// 400x300 image gives a side of 300 and is drawn at offset (-50, 0), so it is
				// centred.
				int maxDimen = Math.min(selectedImage.getWidth(), selectedImage.getHeight());
				croppedImage = Bitmap.createBitmap(maxDimen, maxDimen, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(croppedImage);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				Rect rect = new Rect(0, 0, maxDimen, maxDimen);
				canvas.drawOval(new RectF(rect), paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(selectedImage, (maxDimen - selectedImage.getWidth()) / 2, (maxDimen - selectedImage.getHeight()) / 2, paint);
				// The source is recycled after it has been drawn into the new bitmap.
				selectedImage.recycle();
			} else if (imageWidth >= imageHeight)
				croppedImage = Bitmap.createBitmap(selectedImage, imageWidth / 2 - imageHeight / 2, 0, imageHeight, imageHeight);
			else
				croppedImage = Bitmap.createBitmap(selectedImage, 0, imageHeight / 2 - imageWidth / 2, imageWidth, imageWidth);
			// In the square branch, a 400x300 image is cut from x=50 with a 300-pixel side. Either
			// result is scaled to 70x70.
			ParticleImages.particleBitmap = Bitmap.createScaledBitmap(croppedImage, 70, 70, true);
			FileOutputStream file = new FileOutputStream(activity.particleFile);
			ParticleImages.particleBitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			file.close();
			// Index -1 marks a custom image loaded from particleFile rather than a built-in index.
			activity.prefs.edit().putInt("partImageIndex", -1).apply();
			activity.selectedPartView.setImageBitmap(ParticleImages.particleBitmap);
			activity.imageCatalog.showToast("Particle image changed !");
		} catch (Exception e) {
			activity.imageCatalog.showError("Error while selecting particle image !\n\n" + e);
			System.out.println("Error is " + e);
		}
	}
}
