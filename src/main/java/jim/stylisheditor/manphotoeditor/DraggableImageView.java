package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The photo with its text overlays drawn on it. A drag moves the overlay under the finger and
 * makes it the active one; Utils.count follows the number of overlays.
 */
public class DraggableImageView extends ImageView {
	private final ArrayList<DraggableText> overlays = new ArrayList<DraggableText>();
	private DraggableText active;
	private float lastX, lastY;

	public DraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the overlay, centred, as the active one. The layer argument is not used.
	 */
	public void addOverlayBitmap(DraggableText text, int layer) {
		text.x = (getWidth() - text.bitmap.getWidth()) / 2f;
		text.y = (getHeight() - text.bitmap.getHeight()) / 2f;
		overlays.add(text);
		active = text;
		Utils.count = overlays.size();
		invalidate();
	}

	/**
	 * Removes the active overlay, then makes the last one left active.
	 */
	public void deleteActiveBitmap() {
		if (active == null) {
			return;
		}
		overlays.remove(active);
		active = overlays.isEmpty() ? null : overlays.get(overlays.size() - 1);
		Utils.count = overlays.size();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (DraggableText text : overlays) {
			canvas.drawBitmap(text.bitmap, text.x, text.y, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			DraggableText hit = null;
			for (int i = overlays.size() - 1; i >= 0 && hit == null; i--) {
				if (overlays.get(i).contains(x, y)) {
					hit = overlays.get(i);
				}
			}
			if (hit == null) {
				// Not on a text: the touch goes on to the screen behind.
				return false;
			}
			active = hit;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && active != null) {
			active.x += x - lastX;
			active.y += y - lastY;
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
