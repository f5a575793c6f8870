/*
 * A picker wheel that draws adapter item views itself, without adding them as children. Drags move
 * the float position directly through moveTo, while flings start the OverScroller and
 * computeScroll feeds its offsets back into moveTo until the scroll ends and snap aligns the wheel
 * to the nearest item. moveTo is the only place that changes currentItem and fires onChanged.
 * onMeasure sets itemHeight, which the touch, scroll and draw paths need to be non-zero, and
 * onDraw binds, recycles and positions item views around position.
 */
package zalvotia.net.cn.iPabulum.wheel;

import zalvotia.net.cn.iPabulum.wheel.adapter.WheelViewAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮视图：竖直排列适配器的项目，当前项目居中。拖动和快速滑动后停在最近的项目上。
 */
public class WheelView extends View {
	/** 未滚动 */
	private static final int IDLE = 0;
	/** 快速滑动中，结束后对齐到项目 */
	private static final int FLING = 1;
	/** 正在对齐到项目 */
	private static final int SNAP = 2;

	private WheelViewAdapter viewAdapter;
	/**
	 * This is the number of rows in the view's height; onMeasure divides the content height by it.
	 */
	private int visibleItems = 5;
	private int currentItem = 0;
	/** Scroll position in items; currentItem is its rounded value. */
	private float position = 0;
	/**
	 * Pixels per item, set by onMeasure; it stays 0 until the view is measured.
	 */
	private int itemHeight = 0;
	/**
	 * In IDLE computeScroll does nothing. When the scroller ends, a FLING goes to snap, while a
	 * SNAP first rounds position.
	 */
	private int mode = IDLE;
	/** True from the first drag until the wheel rests on an item again. */
	private boolean scrolling = false;

	/**
	 * The scroller works in pixels, that is position * itemHeight, which computeScroll divides
	 * back into items.
	 */
	private final OverScroller scroller;
	private final GestureDetector gestureDetector;
	/** Never attached; gives inflated items their layout params. */
	private final LinearLayout itemsParent;
	/** Item views bound to an index; a view is bound again only after it left the visible range. */
	private final SparseArray<View> boundItems = new SparseArray<View>();
	private final List<View> recycledItems = new ArrayList<View>();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		itemsParent = new LinearLayout(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling or snap, so the finger takes over from the
				// current position.
				scroller.forceFinished(true);
				mode = IDLE;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scrolling) {
					scrolling = true;
					// Iterating a copy lets a listener add listeners while it is being called.
					for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
						listener.onScrollingStarted(WheelView.this);
					}
				}
				// distanceY is the previous y minus the new y, so dragging up moves toward later
				// items; with itemHeight 40, a 20 px drag up adds 0.5 to position.
				moveTo(position + distanceY / itemHeight);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// This is the fling range in pixels from the first to the last item; 10 items of
				// 40 px give 0..360.
				int max = (viewAdapter.getItemsCount() - 1) * itemHeight;
				// The velocity is negated because a finger moving down must lower position, as in
				// onScroll.
				scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocityY, 0, 0, 0, max);
				mode = FLING;
				// Requests the next frame so computeScroll runs and advances the fling.
				postInvalidateOnAnimation();
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidateWheel(true);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item without animation; an index outside the items is clamped. Fires
	 * onChanged when the item changes.
	 */
	public void setCurrentItem(int index) {
		// With no items there is nothing to select, so currentItem keeps its value.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Stopping the scroller keeps computeScroll from moving the wheel away from the new item;
		// an integer position needs no snap.
		scroller.forceFinished(true);
		mode = IDLE;
		moveTo(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Binds the items again from the adapter, after its data changed.
	 * @param clearCaches true drops the old item views; false reuses them for the new binding
	 */
	public void invalidateWheel(boolean clearCaches) {
		// With false, the bound views go to the pool and itemView hands them to the adapter as
		// convertView. With true, the pool is emptied and the adapter creates fresh views.
		if (!clearCaches) {
			for (int i = 0; i < boundItems.size(); i++) {
				recycledItems.add(boundItems.valueAt(i));
			}
		} else {
			recycledItems.clear();
		}
		boundItems.clear();
		// The item size may change with the data, so onMeasure runs again on a newly bound sample.
		requestLayout();
		invalidate();
	}

	/** Moves to the position (in items) within the items and fires onChanged for a new item. */
	private void moveTo(float newPosition) {
		int last = viewAdapter.getItemsCount() - 1;
		// The position is clamped to the items: with 10 items, 10.3 becomes 9 and -0.2 becomes 0.
		position = Math.max(0, Math.min(last, newPosition));
		// Math.round rounds halves up, so position 2.5 selects item 3 and 2.49 selects item 2.
		int index = Math.round(position);
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	/** Scrolls to the nearest item, or reports the end of scrolling when already there. */
	private void snap() {
		// The comparison is in whole pixels: position 2.3 with itemHeight 40 gives from 92 and to
		// 80, so the wheel scrolls -12 px.
		int from = Math.round(position * itemHeight);
		int to = Math.round(position) * itemHeight;
		if (from != to) {
			scroller.startScroll(0, from, 0, to - from);
			mode = SNAP;
			postInvalidateOnAnimation();
		} else {
			mode = IDLE;
			// onScrollingFinished fires only after a drag has set scrolling, once per gesture,
			// when the wheel comes to rest.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
					listener.onScrollingFinished(this);
				}
				// Listeners restyle the items.
				invalidate();
			}
		}
	}

	@Override
	public void computeScroll() {
		// The framework calls this on each draw; in IDLE no scroller animation belongs to the
		// wheel.
		if (mode == IDLE || itemHeight == 0) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			// Converts the pixel offset back to items; moveTo clamps it and may fire onChanged
			// during the fling.
			moveTo((float) scroller.getCurrY() / itemHeight);
			postInvalidateOnAnimation();
		} else if (mode == FLING) {
			snap();
		} else {
			// Setting an exact integer position removes rounding leftovers, so snap finds from
			// equal to to and ends the scrolling.
			position = Math.round(position);
			snap();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture code divides by itemHeight and reads the adapter, so without both the touch
		// is refused and passes on.
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0 || itemHeight == 0) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A release after a drag with no fling, or after a tap, leaves mode IDLE, so the wheel
		// aligns here. After a fling, mode is FLING and computeScroll snaps later.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode == IDLE) {
			snap();
		}
		return true;
	}

	/** The view of the item, bound from the adapter the first time it is needed. */
	private View itemView(int index) {
		View view = boundItems.get(index);
		if (view == null) {
			// The most recently pooled view is reused as convertView; null lets the adapter create
			// one.
			View convertView = recycledItems.isEmpty() ? null : recycledItems.remove(recycledItems.size() - 1);
			// itemsParent gives the inflated view layout params, but the view is never attached to
			// it.
			view = viewAdapter.getItem(index, convertView, itemsParent);
			// A null view is not cached, so the next call asks the adapter again.
			if (view != null) {
				boundItems.put(index, view);
			}
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int naturalWidth = 0;
		int naturalHeight = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// The current item, capped at the last index, is the sample whose natural size sets
			// every row.
			View sample = itemView(Math.min(currentItem, viewAdapter.getItemsCount() - 1));
			if (sample != null) {
				int widthMode = MeasureSpec.getMode(widthMeasureSpec);
				// With an exact width, the sample is measured at the content width so wrapped text
				// gets its real height; otherwise it takes its natural width.
				int sampleWidthSpec = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(
						MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				sample.measure(sampleWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				naturalWidth = sample.getMeasuredWidth();
				naturalHeight = sample.getMeasuredHeight();
			}
		}
		int width = resolveSize(naturalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// The preferred height is visibleItems rows of the sample height: 5 rows of 40 px plus 10
		// px of padding gives 210.
		int height = resolveSize(naturalHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		// itemHeight comes from the resolved height, so rows stretch or shrink to fit a height
		// imposed by the parent; 300 px of content with 5 rows gives 60. Math.max(1, …) avoids
		// division by zero.
		itemHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, visibleItems));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || itemHeight == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// The range covers half the visible rows on each side plus one spare; position 4.5 with 5
		// rows gives items 1 to 8.
		int first = (int) Math.floor(position) - visibleItems / 2 - 1;
		int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
		// Views outside the range return to the pool; the loop runs backwards because removeAt
		// shifts the later entries.
		for (int i = boundItems.size() - 1; i >= 0; i--) {
			int index = boundItems.keyAt(i);
			if (index < first || index > last) {
				recycledItems.add(boundItems.valueAt(i));
				boundItems.removeAt(i);
			}
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// This is the top of the centre row: a height of 300 with no padding and itemHeight 60
		// gives 120.
		float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		// Clamping to the existing items means no index below 0 or beyond count-1 is bound.
		for (int i = Math.max(0, first); i <= Math.min(count - 1, last); i++) {
			View view = itemView(i);
			if (view == null) {
				continue;
			}
			// A view is re-measured only when it requested layout or its size differs, so
			// unchanged rows skip measuring on each frame.
			if (view.isLayoutRequested() || view.getWidth() != width || view.getHeight() != itemHeight) {
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, itemHeight);
			}
			canvas.save();
			// Each row is offset from the centre row by its distance from position: item 6 at
			// position 4.5 with 60 px rows sits 90 px lower.
			canvas.translate(getPaddingLeft(), centerTop + (i - position) * itemHeight);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}
}
