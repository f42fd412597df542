/*
 * Adapter view that builds one child for every adapter item on its first layout, measures each at
 * its own width and places them side by side, shifted left by a scroll offset. Touch moves change
 * the offset and request another layout, which clamps it. A touch released within the touch slop
 * of where it went down is reported as an item click.
 */
package jim.stylisheditor.manphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in one row, scrolls sideways by touch and reports a tap on an item
 * to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * How far the row is scrolled to the left, in pixels.
	 */
	private float offset;
	private float downX, lastX;
	private final int touchSlop;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch slop is in pixels scaled for the screen; an up event closer than this to the
		// down point counts as a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// A new adapter starts at the left edge with no children, so the next layout builds them
		// afresh from it.
		offset = 0;
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Children are built only while there are none; later layouts reuse them, so only
		// setAdapter makes the row read the adapter again.
		if (getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams()
						: generateDefaultLayoutParams(), true);
			}
		}
		int height = bottom - top, total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An UNSPECIFIED width spec lets each child take its own layout width, while its
			// height is capped at the row's height.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
					child.getLayoutParams().width), getChildMeasureSpec(
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, child.getLayoutParams().height));
			total += child.getMeasuredWidth();
		}
		// Clamps the offset between 0 and the overflow. Three 96 px cells in a 200 px row give a
		// total of 288, so the offset stays within 0 to 88. When the content is narrower than the
		// row, the upper bound is negative and the max makes the offset 0.
		offset = Math.max(0, Math.min(offset, total - getWidth()));
		int x = -(int) offset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int y = (height - child.getMeasuredHeight()) / 2;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left lowers x, which raises the offset and moves the row left.
			offset += lastX - event.getX();
			lastX = event.getX();
			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
			// A touch that did not move is a tap on the item under it.
			if (Math.abs(event.getX() - downX) < touchSlop) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Child bounds already include the offset, so the raw touch x is compared
					// directly; the left edge is inclusive and the right exclusive, so adjacent
					// children never both match.
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
					}
				}
			}
			break;
		}
		// Every event is consumed, including the down, so the move and up events of the gesture
		// keep coming here.
		return true;
	}
}
