/*
 * Opens MyStickerActivity on a grey 300 by 200 bitmap in Utils.bits, as the crop step leaves it.
 * The tests then drive the editor through its category strip, GridActivity, the colour strip, the
 * text dialog, the save button and raw touch events. The helpers build on each other: tap sends a
 * down and an up inside a strip item, pick uses tap to open GridActivity and hands its result
 * back, and addCap and enterText use pick to add a sticker or a text. Checks read shared static
 * state in Utils and render views to bitmaps to look for exact colours.
 */
package jim.stylisheditor.manphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Stickers, colours, text and saving in the editor, and the touch rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStickerActivityTest {
	/**
	 * The exact colour the cap sticker draws in; shows looks for it pixel for pixel, so any tint
	 * or filtering would hide it.
	 */
	private static final int CAP_RED = 0xFFD32F2F;
	private MyStickerActivity activity;
	private RelativeLayout frame;

	@Before
	public void openEditor() {
		// As MyCropActivity leaves it.
		Utils.bits = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		Utils.bits.eraseColor(Color.GRAY);
		activity = Robolectric.buildActivity(MyStickerActivity.class).setup().get();
		// Advances the main looper half a second so work the editor posts with a delay up to that
		// long has run before the frame is read.
		idle(500);
		frame = (RelativeLayout) activity.findViewById(R.id.frm_img);
	}

	private static void idle(long millis) {
		// Moves the paused main looper's clock forward and runs every task due within that time;
		// idle(0) runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean touch(View view, int action, float x, float y) {
		// Down time and event time are both 0 and meta state is 0; the boolean returned is whether
		// a view consumed the event, which the touch tests assert on.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Taps the item at that position of a strip.
	 */
	private void tap(int strip, int position) {
		// getChildAt counts the strip's current children, so the position must be an item that is
		// laid out on screen.
		View list = activity.findViewById(strip), item = ((HorizontalListView) list).getChildAt(position);
		// Five pixels in from the item's top-left corner keeps both events inside its bounds; the
		// down and up are sent to the strip, not to the item.
		touch(list, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
		touch(list, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
	}

	private static boolean shows(View view, int colour) {
		// The view must already be laid out, because a width or height of 0 makes createBitmap
		// throw.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		// Exact match with no tolerance: a pixel counts only if alpha and all three channels equal
		// the colour.
		return Arrays.stream(pixels).anyMatch(p -> p == colour);
	}

	/**
	 * Taps a category, picks an item in GridActivity and hands its result back to the editor.
	 */
	private GridView pick(int category, int item) {
		// The strip position must reach GridActivity as the pos extra, which decides what the grid
		// lists.
		tap(R.id.hlvSimpleList, category);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GridActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(category, started.intent.getIntExtra("pos", -1));
		GridActivity grid = Robolectric.buildActivity(GridActivity.class, started.intent).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.tattooGrid);
		// performItemClick with a null view still gives the grid's listener the position, and the
		// id is set equal to it.
		cells.performItemClick(null, item, item);
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		assertTrue(grid.isFinishing());
		// Hands back a null data Intent, so the editor must read the choice from state
		// GridActivity left behind, such as Utils.SelectedTattooName.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle(0);
		return cells;
	}

	private StickerView addCap() {
		pick(1, 1);
		// Item 1 of category 1 is file 2.png, and the sticker is added as the frame's second child
		// after the one already there.
		assertEquals("2.png", Utils.SelectedTattooName);
		assertEquals(2, frame.getChildCount());
		return (StickerView) frame.getChildAt(1);
	}

	private void enterText(String text) {
		// The font grid lists fontfile/ in the order of Utils.name.
		assertEquals(Utils.name[3], pick(0, 3).getAdapter().getItem(3));
		// Picking a font opens a dialog whose content view is the EditText the text is typed into.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	@Test
	public void stickerFromACategoryShowsAndTakesAColour() {
		StickerView sticker = addCap();
		assertTrue(shows(sticker, CAP_RED));

		View colours = activity.findViewById(R.id.hlvSimpleList1);
		assertEquals(View.VISIBLE, colours.getVisibility());
		idle(0);
		tap(R.id.hlvSimpleList1, 0);
		// Colour strip item 0 recolours the sticker to the first of OlvinaUtils.hair_color, so no
		// cap-red pixel is left.
		assertTrue(shows(sticker, Color.parseColor(OlvinaUtils.hair_color[0])));
		assertFalse(shows(sticker, CAP_RED));
	}

	@Test
	public void textInTheChosenFontAndColourCanBeDeleted() {
		enterText("Hi");
		// Font position 3 is recorded in file_no, and count goes from 0 to 1 for the one text
		// added.
		assertEquals(3, Utils.file_no);
		assertEquals(1, Utils.count);
		View delete = activity.findViewById(R.id.btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The text is drawn on the photo view itself, in Utils.colorcode[3].
		assertTrue(shows(activity.getImageView(), Utils.colorcode[3]));

		// Confirming an empty entry adds no text, so count stays at 1.
		enterText("");
		assertEquals(1, Utils.count);

		// Delete takes count back to 0 and hides its own button.
		delete.performClick();
		assertEquals(0, Utils.count);
		assertEquals(View.GONE, delete.getVisibility());
	}

	private File save() throws InterruptedException {
		// The save runs off the main thread, so the loop waits up to 500 rounds of 10 ms real
		// sleep plus 10 ms of looper time, about 5 s in all. It stops once the activity is
		// finishing, which lets the posted toast and finish run.
		activity.findViewById(R.id.btn_next).performClick();
		// The save runs on a background thread.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue(activity.isFinishing());
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// The save folder is the app's name under external storage.
		return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
	}

	@Test
	public void saveWritesTheComposedFrame() throws InterruptedException {
		addCap();
		File[] saved = save().listFiles();
		assertEquals(1, saved.length);
		// The name is Image-, then one or more digits, then .jpg.
		assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved image has the frame's pixel size. Its centre is the cap, red within 29 of
		// CAP_RED and green under 80, which allows for JPEG loss.
		assertEquals(frame.getWidth(), image.getWidth());
		assertEquals(frame.getHeight(), image.getHeight());
		int pixel = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
		assertTrue(Math.abs(Color.red(pixel) - Color.red(CAP_RED)) < 30 && Color.green(pixel) < 80);
		// The saved path must be registered with the media store as the DATA value of the first
		// recorded insert.
		assertEquals(saved[0].getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements()
				.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void saveKeepsEveryEarlierImage() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		folder.mkdirs();
		// Earlier saves hold every name that the random draw can give.
		for (int n = 0; n < 10000; n++) {
			// Empty files named Image-0 to Image-9999 fill every name; the save must still add a
			// file rather than write over one of them.
			new File(folder, "Image-" + n + ".jpg").createNewFile();
		}
		save();
		// All 10000 placeholders remain and one file is added, and the only file with content is
		// the new save.
		assertEquals(10001, folder.list().length);
		assertEquals(1, folder.listFiles(file -> file.length() > 0).length);
	}

	@Test
	public void stickerHandleDeletesItAndTouchesOutsidePassOn() {
		StickerView sticker = addCap();
		int w = sticker.getWidth(), h = sticker.getHeight();
		// Assumes the drawn image is a centred square half the sticker's smaller side; left and
		// top are its upper left corner, where the delete handle sits.
		float size = Math.min(w, h) / 2f, left = (w - size) / 2, top = (h - size) / 2;
		// A down 30 px left of the image is not consumed, so it passes on to views beneath the
		// sticker.
		assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, left - 30, h / 2f));

		// Out of edit the corner is just part of the sticker; a touch there selects it again.
		activity.findViewById(R.id.rl_img).performClick();
		// Tapping rl_img leaves edit mode, so a tap on the corner only selects the sticker again
		// and deletes nothing.
		touch(sticker, MotionEvent.ACTION_DOWN, left, top);
		touch(sticker, MotionEvent.ACTION_UP, left, top);
		assertEquals(2, frame.getChildCount());

		// Now in edit mode, a down on the same corner removes the sticker from the frame.
		touch(sticker, MotionEvent.ACTION_DOWN, left, top);
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void dragsMoveStickersAndTexts() {
		StickerView sticker = addCap();
		int w = sticker.getWidth(), h = sticker.getHeight();
		float size = Math.min(w, h) / 2f, right = (w + size) / 2, bottom = (h + size) / 2;
		// Drags the image 20 px to the right from its centre.
		touch(sticker, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
		touch(sticker, MotionEvent.ACTION_MOVE, w / 2f + 20, h / 2f);
		touch(sticker, MotionEvent.ACTION_UP, w / 2f + 20, h / 2f);
		// After the drag, 10 px past the old right edge is inside the moved image, so the down is
		// consumed.
		assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, right + 10, h / 2f));
		touch(sticker, MotionEvent.ACTION_UP, right + 10, h / 2f);

		// The lower right handle, pulled outwards, makes it larger.
		assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, right + 40, h / 2f));
		// Before the resize, 40 px past the old right edge is still outside the image. The drag
		// moved it 20 px right, so the lower right handle now sits at right + 20, bottom, and
		// pulling it 40 px out on each axis grows the image.
		touch(sticker, MotionEvent.ACTION_DOWN, right + 20, bottom);
		touch(sticker, MotionEvent.ACTION_MOVE, right + 60, bottom + 40);
		touch(sticker, MotionEvent.ACTION_UP, right + 60, bottom + 40);
		// After the resize, the same point 40 px past the old right edge is inside the image.
		assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, right + 40, h / 2f));

		DraggableImageView photo = activity.getImageView();
		// A text with no context is added straight to the photo view; its x and y are read
		// afterwards as its position.
		DraggableText text = new DraggableText(null, "Hi", Color.RED, Typeface.DEFAULT);
		photo.addOverlayBitmap(text, 1);
		float x = text.x, y = text.y;
		// 5 px above and left of the text's position is outside it, while 5 px below and right is
		// inside and starts a drag.
		assertFalse(touch(photo, MotionEvent.ACTION_DOWN, x - 5, y - 5));
		touch(photo, MotionEvent.ACTION_DOWN, x + 5, y + 5);
		touch(photo, MotionEvent.ACTION_MOVE, x + 35, y + 15);
		// A move of 30 and 10 from the down point shifts the text by exactly that much, within
		// 0.01.
		assertEquals(x + 30, text.x, 0.01);
		assertEquals(y + 10, text.y, 0.01);
	}
}
