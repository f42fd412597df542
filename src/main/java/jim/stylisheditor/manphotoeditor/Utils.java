/*
 * Static state shared between screens: the input bitmap, the picked sticker name, text color, font
 * index, overlay count, view size and the sticker list. MyStickerActivity reads and writes these
 * fields directly. popupTextEdit asks for text and hands it to a popupTextEditListener, and
 * addTextToBitmap then adds that text as a DraggableText overlay on the activity's image view.
 */
package jim.stylisheditor.manphotoeditor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;

public class Utils {

	public static Bitmap bits;
	public static Uri selectedImageUri;
	public static int height,width;
	/**
	 * ARGB ints; they are negative because an opaque alpha byte sets the sign bit.
	 */
	public static int[] colorcode={-15616,-43213,-3735495,-7336897,-11003835,-15177157,-15383712,-11918502,-34902,-16744320,-8934657,-4437173,-11368319,-7838639,-7843495,-1618884};

	public static File mFileTemp;
		public static final String TEMP_FILE_NAME = "temp.jpg";

	/**
	 * Indexed by file_no, so valid values run 0 to 15, e.g. 9 gives "a1.ttf".
	 */
	public static String[] name={"1.ttf","2.ttf","3.ttf","4.ttf","5.ttf","6.ttf","7.ttf","8.ttf","9.ttf","a1.ttf","a2.ttf","a3.ttf","a4.ttf","a5.ttf","a6.ttf","a7.ttf"};
	public static ArrayList<StickerView> stickerViewlist;

	/**
	 * Parses what comes before the last dot, so "#00ff00.png" gives "#00ff00"; a name with no dot
	 * throws.
	 */
	public static int convertNameToColor(String name)
	{
	    return Color.parseColor(name.substring(0, name.lastIndexOf('.')));
	}
	public static int file_no;
	public interface popupTextEditListener
	{
		public void onOkClick(String addText);

		public void onCancelClick();
	}

public static String pth;
	/**
	 * Ok passes the raw text, which may be empty; MyStickerActivity ignores empty text.
	 */
	@SuppressLint("NewApi")
	public static void popupTextEdit(final popupTextEditListener listener,Context mContext)
	{
		final AlertDialog.Builder addTextDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		addTextDialog.setTitle(R.string.addtext);

		final EditText input = new EditText(mContext);
		addTextDialog.setView(input);

		addTextDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				listener.onOkClick(input.getText().toString());

			}
		});

		addTextDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.onCancelClick();
			}
		});


		addTextDialog.show();
	}

	public static String camera;
	public static int color;
	public static String SelectedTattooName;

	public static final int TEXT_BITMAP_LINEMARGIN = 16;
	public static final int TEXT_BITMAP_SCALE  = 5;
	public static final int TEXT_BITMAP_SIZE  = 16;

	/**
	 * Read by the delete button in MyStickerActivity, which hides once this is 0.
	 */
	public static int count = 0;

	/**
	 * mContext must be a MyStickerActivity, or the cast throws ClassCastException.
	 */
	public static void addTextToBitmap(String str,int color,Typeface tf,Context mContext)
	{
		MyStickerActivity act=(MyStickerActivity) mContext;

		DraggableText textBmp = new DraggableText(null, str,color, tf);
		act.getImageView().addOverlayBitmap(textBmp, 1);

	}
}
