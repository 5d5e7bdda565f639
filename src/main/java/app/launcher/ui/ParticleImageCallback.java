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

import androidx.appcompat.app.AppCompatActivity;
import navi.android.my_launcher.AppLoadTask.AppLoadCallback;
import navi.android.my_launcher.ParticleImageSelection;

/**
 * Only onActivityResult is shown here. It expects the target to be a ParticleImageSelection and
 * the result to be a Uri.
 */
public final class ParticleImageCallback implements AppLoadCallback, ActivityResultCallback {
	public final int mode;
	public final AppCompatActivity target;

	public ParticleImageCallback(AppCompatActivity target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onActivityResult(Object result) {
		ParticleImageSelection activity = (ParticleImageSelection) target;
		Uri imageUri = (Uri) result;
		try {
			System.out.println("Image Path : " + imageUri.getPath());
			Bitmap selectedImage = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
			int imageWidth = selectedImage.getWidth();
			int imageHeight = selectedImage.getHeight();
			Bitmap croppedImage;
			// Circular crop unless square cropping is enabled
			if (!activity.squareCrop) {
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
			ParticleImages.selectedBitmap = Bitmap.createScaledBitmap(croppedImage, 70, 70, true);
			FileOutputStream file = new FileOutputStream(activity.imagePath);
			ParticleImages.selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, file);
			file.close();
			// Index -1 marks a custom image loaded from imagePath rather than a built-in index.
			activity.prefs.edit().putInt("partImageIndex", -1).apply();
			activity.preview.setImageBitmap(ParticleImages.selectedBitmap);
			activity.toaster.showToast("Particle image changed !");
		} catch (Exception e) {
			activity.toaster.showError("Error while selecting particle image !\n\n" + e);
			System.out.println("Error is " + e);
		}
	}
}
