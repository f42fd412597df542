/*
 * Drives MainActivity through Robolectric from its gallery and camera buttons to MyCropActivity
 * and on to MyStickerActivity. It checks the intent at each step and the cropped bitmap left in
 * the static Utils.bits. Both photo paths share jpeg, which writes a two-coloured JPEG so the
 * crop's left and right edges can be told apart by colour. They also share cropAndNext, which runs
 * the crop screen and presses next. The camera test registers MediaStoreProvider under the media
 * store authority before MainActivity starts, and the last test calls Bitsadjuster directly to
 * check downscaling and EXIF rotation.
 */
package jim.stylisheditor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A photo from the gallery or the camera, cropped and handed to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A JPEG, red on its left half and blue on its right.
	 */
	static File jpeg(File file, int width, int height) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.RED);
		// Only the second drawColor is clipped, to the right half; for width 200 that is x 100 to
		// 199, so x 0 to 99 stays red.
		canvas.clipRect(width / 2, 0, width, height);
		canvas.drawColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		// JPEG compression shifts colours slightly, which is why pixel checks on decoded images go
		// through assertNear's tolerance.
		bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/**
	 * Compares only the red and blue channels, each within 39 of the expected value; green is
	 * ignored, since pure red and pure blue differ by 255 in both.
	 */
	private static void assertNear(int expected, int actual) {
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	/**
	 * Runs MyCropActivity as MainActivity started it, presses next and returns the crop.
	 */
	private Bitmap cropAndNext(Intent crop) {
		assertEquals(MyCropActivity.class.getName(), crop.getComponent().getClassName());
		assertTrue(crop.getBooleanExtra("isFromMain", false));
		// setup runs create, start, resume and visible, so the crop view is attached before the
		// looper is idled.
		MyCropActivity activity = Robolectric.buildActivity(MyCropActivity.class, crop).setup().get();
		// A device lays the window out again once the crop view has sized itself to the photo.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.cropImageView).requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		// Next must start the editor and finish the crop screen, leaving the cropped bitmap in
		// Utils.bits for the editor to read.
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(MyStickerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The crop box starts 10% inside each side: red on the left, blue on the right.
		Bitmap bits = Utils.bits;
		// With a 10% inset on a 200 px wide photo the crop spans x 20 to 179, so crop x 2 falls in
		// the red half and the third pixel from the right falls in the blue half.
		assertNear(Color.RED, bits.getPixel(2, bits.getHeight() / 2));
		assertNear(Color.BLUE, bits.getPixel(bits.getWidth() - 3, bits.getHeight() / 2));
		return bits;
	}

	@Test
	public void galleryPickIsCroppedForTheEditor() throws Exception {
		// The gallery button must ask for a result from a pick over external images.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// Writes a 200 by 100 photo to the app cache and hands its file Uri back as the picker's
		// data.
		Uri photo = Uri.fromFile(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg"), 200, 100));
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(photo, Utils.selectedImageUri);
		Intent crop = shadow.getNextStartedActivity();
		// assertNotEquals also passes when the extra is absent and getStringExtra returns null.
		assertNotEquals("cameraimage", crop.getStringExtra("camera"));
		Bitmap bits = cropAndNext(crop);
		// Trimming 10% from each side keeps 80% of each dimension: 200 by 100 becomes 160 by 80.
		assertEquals(160, bits.getWidth());
		assertEquals(80, bits.getHeight());
	}

	/**
	 * The device's media store, which turns the file Uri given to the camera into a content Uri.
	 */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static so the test can read the last argument passed to call without holding the
		 * provider instance.
		 */
		static String scanned;

		/**
		 * Records arg and answers every method name with the same content Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoIsCroppedForTheEditor() throws Exception {
		// Registered before MainActivity is built, so the media store call made when the camera
		// button is pressed reaches this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.btn_camera).performClick();
		ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera target must be Utils.mFileTemp, named TEMP_FILE_NAME, and its absolute path
		// is what the media store call received as arg.
		assertEquals(Utils.TEMP_FILE_NAME, Utils.mFileTemp.getName());
		assertEquals(Utils.mFileTemp.getAbsolutePath(), MediaStoreProvider.scanned);

		// The photo is written into the target file only after the capture intent, as a camera app
		// would do. The result then comes back with no data Intent, so MainActivity has to find
		// the photo through mFileTemp.
		jpeg(Utils.mFileTemp, 200, 100);
		shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivity();
		assertEquals("cameraimage", crop.getStringExtra("camera"));
		cropAndNext(crop);
	}

	@Test
	public void cancelledPickStartsNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// startActivityForResult also queues the pick intent as started, so it is cleared first;
		// the null check then sees only what the cancelled result starts.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void largeImagesComeBackScaledDownAndUpright() throws Exception {
		File file = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg"), 1000, 500);
		// A 1000 by 500 image limited to 200 comes back 200 by 100, keeping the 2:1 ratio; with a
		// limit of 2000 it keeps its full size and is not enlarged.
		Bitmap scaled = Bitsadjuster.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 200);
		assertEquals(200, scaled.getWidth());
		assertEquals(100, scaled.getHeight());
		Bitmap small = Bitsadjuster.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 2000);
		assertEquals(1000, small.getWidth());

		ExifInterface exif = new ExifInterface(file.getPath());
		// Orientation tag ROTATE_90 makes the image come back turned clockwise, with width and
		// height swapped: 100 by 200.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap turned = Bitsadjuster.getCorrectlyOrientedImage(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 200);
		assertEquals(100, turned.getWidth());
		assertEquals(200, turned.getHeight());
		// Turned clockwise: the red left half is now on top.
		assertNear(Color.RED, turned.getPixel(50, 10));
		// decodeFile with 100 and 300 must give 200 by 100 here, which the file's rotate-90 tag
		// then turns to 100 by 200.
		Bitmap fitted = Bitsadjuster.adjustImageOrientation(file, Bitsadjuster.decodeFile(file, 100, 300));
		assertEquals(100, fitted.getWidth());
		assertEquals(200, fitted.getHeight());
	}
}
