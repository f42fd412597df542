/*
 * Static holder with the same fields and helpers as Utils, but with larger color and font tables
 * and a hair_color list. MyStickerActivity reads hair_color to fill its color strip, and the strip
 * position indexes it when recoloring the current sticker. popupTextEdit shows a text dialog whose
 * buttons call back into a popupTextEditListener, and addTextToBitmap puts the given text as a
 * DraggableText overlay on a MyStickerActivity.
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

public class OlvinaUtils {

	public static Bitmap bits;
	public static Uri selectedImageUri;
	public static int height,width;
	public static int[] colorcode={-5690048,-13784682,-13795671,-3609648,-1015680,-8830908,-9279344,-6535571,-11778706,-13784744,-5663187,-5689986,-5679059,-10998359,-65446,
		-13625063,-13746093,-65472,-14935012,-370600,-38476,-6935127,-8476371,-6316417,-65536,-29696,-8586240,-8388652,-11861886,-744352,-15653589,-12539603,-10724517};
	/**
	 * Hex strings for Color.parseColor; the strip adapter is built from this array and clicks
	 * index it, so both use the same order.
	 */
	public static String[] hair_color={"#ff8000","#f0e68c","#00eeee","#ff83fa","#e6cea8","#a56b46","#b55239","#ffaeb9","#8d4a43","#eee9e9","#91553d","#eee0e5","#ff4040","#d02090",
		"#8e8e38","#71635a","#d8bfd8","#71c671","#977961","#7d9ec0","#ab82ff","#ffb90f","#fff5e1","#4876ff","#ffa07a",
        "#bcd2ee","#7171c6","#c1ffc1","#b7a69e","#bcee68","#fe0101","#fd7100","#fe01ee","#fed701","#30ff00","#3711f6",
        "#00ffd8","#9e6c31","#192e88","#89db28","#3b71b4","#ff4bce","#000000","#2c68ff","#5313d7","#4f2a71","#ffe465",
        "#1ac5d9","#39b4ff","#6d0005","#f75959","#462446","#158b93","#744c40","#ff51a3","#7e67a3","#ae24ee","#b19dfc",
        "#8d7d31","#ffa0df"};

	public static File mFileTemp;
		public static final String TEMP_FILE_NAME = "temp.jpg";

	/**
	 * Font file names indexed by file_no.
	 */
	public static String[] name={"1.ttf","2.ttf","3.ttf","4.ttf","5.ttf","6.ttf","7.ttf","8.ttf","9.ttf","10.ttf","11.ttf",
		"12.ttf","13.ttf","14.ttf","15.ttf","16.ttf","17.ttf","18.ttf","19.ttf","20.ttf","21.ttf",
		"22.ttf","23.ttf","24.ttf","25.ttf","26.ttf","27.ttf","28.ttf","29.ttf","30.ttf","31.ttf","32.ttf","33.ttf"};
	public static ArrayList<StickerView> stickerViewlist;

	/**
	 * Drops everything from the last dot and parses the rest, e.g. "#ff0000.png" gives "#ff0000",
	 * opaque red; a name with no dot makes lastIndexOf return -1, and substring throws.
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
	 * Ok passes the raw text, which may be empty. Cancel closes the dialog and calls onCancelClick.
	 */
	@SuppressLint("NewApi")
	public static void popupTextEdit(final popupTextEditListener listener,Context mContext)
	{
		// mContext must be able to show a dialog; the listener runs from the button callbacks on
		// the UI thread.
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

	public static int count = 0;

	/**
	 * The cast throws ClassCastException for any Context that is not a MyStickerActivity; the text
	 * becomes an overlay on its DraggableImageView.
	 */
	public static void addTextToBitmap(String str,int color,Typeface tf,Context mContext)
	{
		MyStickerActivity act=(MyStickerActivity) mContext;

		DraggableText textBmp = new DraggableText(null, str,color, tf);
		act.getImageView().addOverlayBitmap(textBmp, 1);

	}
}
