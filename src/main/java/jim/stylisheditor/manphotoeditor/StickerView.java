/*
 * Draws one bitmap placed by a single Matrix. fit resets the matrix to a centred scale within half
 * the view, a drag posts translations, and the lower right handle posts a scale and a rotation
 * about the bitmap's centre. The mode is chosen on the down event and applied on each move
 * relative to the previous point, distance and angle, and the listener is told about delete, edit
 * and bring-to-top. Edit mode changes what is drawn and lets the two corners act as handles.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the photo. A drag moves it, the handle at its lower right corner resizes and
 * turns it, and the one at its upper left deletes it; the frame and handles show only in edit.
 * Touches outside its bitmap pass on to what lies beneath.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	/**
	 * The down event picks the mode; up, cancel and any other action set NONE, so later moves do
	 * nothing.
	 */
	private static final int NONE = 0, DRAG = 1, RESIZE = 2;
	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private boolean inEdit;
	private OperationListener operationListener;
	private int mode = NONE;
	private float lastX, lastY, lastDistance, lastAngle;

	public StickerView(Context context, int id) {
		super(context);
		setId(id);
		// A 14 dp hit radius shared by both handles, which is also the radius of the circles drawn
		// for them.
		handleRadius = 14 * context.getResources().getDisplayMetrics().density;
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fit();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	/**
	 * Paints the bitmap's shape in the given colour.
	 */
	public void setColor(int color) {
		// SRC_IN keeps the bitmap's alpha but replaces its colour, so its transparent parts stay
		// clear.
		bitmapPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits on every size change; because fit starts from setScale, any earlier drag, resize
		// or turn is dropped.
		fit();
	}

	/**
	 * Fits the bitmap within half the view, centred.
	 */
	private void fit() {
		// Until layout has given the view a width, there is nothing to fit against; onSizeChanged
		// calls this again once it has one.
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		// A 100x100 bitmap in a 400x300 view gives min(2, 1.5) = 1.5, so it is drawn 150x150 at
		// (125, 75); small bitmaps are scaled up too.
		float scale = Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		invalidate();
	}

	/**
	 * The bitmap's corners on the view: upper left, upper right, lower right, lower left.
	 */
	private float[] corners() {
		float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
		matrix.mapPoints(pts);
		return pts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		if (inEdit) {
			float[] c = corners();
			framePaint.setColor(Color.WHITE);
			// Joins each corner to the next one, and % 8 wraps the fourth corner back to the
			// first.
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
			}
			framePaint.setColor(Color.RED);
			// The red circle on the upper left corner is the delete handle, and the blue one on
			// the lower right is the resize handle.
			canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
			framePaint.setColor(Color.BLUE);
			canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
		}
	}

	private boolean near(float x, float y, float hx, float hy) {
		return Math.hypot(x - hx, y - hy) <= handleRadius;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// Maps the touch back into bitmap pixels, so the hit test follows the current scale and
		// rotation.
		matrix.invert(inverse);
		float[] p = {x, y};
		inverse.mapPoints(p);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		// Corners, centre, distance and angle are computed on every event, so the values stored at
		// the end are ready for the next move.
		float[] c = corners();
		// Resizing and turning go about the centre, which they leave where it is.
		float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
		float distance = (float) Math.hypot(x - cx, y - cy);
		float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The delete handle is checked first and consumes the down with mode NONE, so where it
			// overlaps the bitmap it wins over a drag.
			if (inEdit && near(x, y, c[0], c[1])) {
				mode = NONE;
				if (operationListener != null) {
					operationListener.onDeleteClick();
				}
				return true;
			}
			if (inEdit && near(x, y, c[4], c[5])) {
				mode = RESIZE;
			} else if (onBitmap(x, y)) {
				mode = DRAG;
			} else {
				// Returning false on the down event hands the rest of this gesture to the views
				// beneath.
				return false;
			}
			// Moving to the front makes this sticker draw last among its siblings and get their
			// touches first.
			bringToFront();
			if (operationListener != null) {
				operationListener.onEdit(this);
				operationListener.onTop(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == RESIZE) {
				// The scale factor is the new distance over the previous one: moving from 50 px to
				// 75 px away from the centre scales by 1.5.
				matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
				// Turns by the change in the finger's angle around the centre.
				matrix.postRotate(angle - lastAngle, cx, cy);
			}
			invalidate();
			break;
		default:
			// Up, cancel and every other action end the gesture.
			mode = NONE;
			break;
		}
		// These are stored after the down event as well, so the first move is measured from the
		// down point.
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastAngle = angle;
		return true;
	}
}
