package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos scaled down to a size and turned upright by their EXIF orientation.
 */
public class Bitsadjuster {

	/**
	 * Reads the image through the ContentResolver, scaled down so that its longer side is not
	 * above maxSize (never scaled up), and turns it upright.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		decode(context, photoUri, o);
		o.inSampleSize = sampleSize(o, maxSize, maxSize);
		o.inJustDecodeBounds = false;
		Bitmap bmp = fit(decode(context, photoUri, o), maxSize, maxSize);

		InputStream in = context.getContentResolver().openInputStream(photoUri);
		try {
			return rotate(bmp, new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL));
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes the file scaled down to fit within width x height.
	 */
	public static Bitmap decodeFile(File f, int height, int width) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		o.inSampleSize = sampleSize(o, width, height);
		o.inJustDecodeBounds = false;
		return fit(BitmapFactory.decodeFile(f.getPath(), o), width, height);
	}

	/**
	 * Returns the bitmap turned by the file's EXIF orientation; unchanged when it has none.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bmp) {
		try {
			return rotate(bmp, new ExifInterface(f.getPath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch (IOException e) {
			return bmp;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options o) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
	}

	/**
	 * The largest power of two that still decodes at least as large as the final fit.
	 */
	private static int sampleSize(BitmapFactory.Options o, int width, int height) {
		int sample = 1;
		while (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	private static Bitmap fit(Bitmap bmp, int width, int height) {
		float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
		if (scale >= 1) {
			return bmp;
		}
		return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
				Math.max(1, Math.round(bmp.getHeight() * scale)), true);
	}

	private static Bitmap rotate(Bitmap bmp, int orientation) {
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0) {
			return bmp;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
}
