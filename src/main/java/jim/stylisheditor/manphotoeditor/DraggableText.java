package jim.stylisheditor.manphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text overlay on the DraggableImageView. Given no bitmap, it renders the text line by line in
 * its colour and typeface.
 */
public class DraggableText {
	Bitmap bitmap;
	/**
	 * The upper left corner on the image view.
	 */
	float x, y;

	public DraggableText(Bitmap bitmap, String text, int color, Typeface typeface) {
		if (bitmap == null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			paint.setTypeface(typeface);
			paint.setTextSize(Utils.TEXT_BITMAP_SIZE * Utils.TEXT_BITMAP_SCALE);
			String[] lines = text.split("\n");
			Paint.FontMetrics fm = paint.getFontMetrics();
			float lineHeight = fm.descent - fm.ascent;
			float width = 1;
			for (String line : lines) {
				width = Math.max(width, paint.measureText(line));
			}
			bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lines.length * lineHeight
					+ (lines.length - 1) * Utils.TEXT_BITMAP_LINEMARGIN), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			for (int i = 0; i < lines.length; i++) {
				canvas.drawText(lines[i], 0, i * (lineHeight + Utils.TEXT_BITMAP_LINEMARGIN) - fm.ascent, paint);
			}
		}
		this.bitmap = bitmap;
	}

	boolean contains(float px, float py) {
		return px >= x && py >= y && px <= x + bitmap.getWidth() && py <= y + bitmap.getHeight();
	}
}
