/*
 * A vertical LinearLayout that scrolls itself, up to the amount its children exceed its own
 * height, before an inner list takes the gesture. onMeasure lets wrap_content children take their
 * full height, and onLayout derives the limit mMaxY. onInterceptTouchEvent takes over a mainly
 * vertical drag when canScrollSelf allows it, and onTouchEvent then moves the offset within
 * 0..mMaxY. Each scroll change goes to the optional listener along with mMaxY.
 */
package com.app.ui.view.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直排列子 View，内容比自己高时整体先向上滚动（头部收起），滚到底后才让里面的列表滚动；
 * 向下拉时，里面的列表到顶了（或从 draggable view 上拖动）才把头部拉回来。
 */
public class ScrollableLayout extends LinearLayout {

	private final int mTouchSlop;
	/**
	 * Content bottom minus this view's height, never below 0; recomputed on every layout.
	 */
	private int mMaxY;
	/**
	 * mDownX and mDownY hold the touch-down point for the slop test. mLastY is the previous Y,
	 * used to scroll by deltas.
	 */
	private float mLastY, mDownX, mDownY;
	private boolean mDragging;
	/**
	 * True when the current gesture began inside mDraggableView; set on ACTION_DOWN.
	 */
	private boolean mFromDraggable;
	private View mDraggableView;
	private CanScrollVerticallyDelegate mDelegate;
	private OnScrollChangedListener mListener;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDraggableView(View view) {
		mDraggableView = view;
	}

	public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
		mDelegate = delegate;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// wrap_content 的子 View 量出全部高度，超出自己的部分靠滚动显示
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children with a fixed or match_parent height keep the size super gave them.
			if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
				// The width stays as measured. An UNSPECIFIED height lets the child report its
				// full content height, which may be taller than this layout.
				child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Content height is the last child's bottom plus the bottom padding. For example, 1500 px
		// of content in a 1000 px view gives mMaxY 500.
		int bottom = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
		mMaxY = Math.max(0, bottom - getHeight());
		// Pulls the offset back when the content has shrunk below the current scroll position.
		if (getScrollY() > mMaxY) {
			scrollTo(0, mMaxY);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			mListener.onScrollChanged(t, oldt, mMaxY);
		}
	}

	/** dy 为手指移动的距离，向上为负 */
	private boolean canScrollSelf(float dy) {
		// A finger moving up scrolls the layout until it reaches mMaxY.
		if (dy < 0) {
			return getScrollY() < mMaxY;
		}
		// Moving down needs an offset to give back, plus one of these: a drag from the draggable
		// view, no delegate, or a delegate reporting that the inner list can no longer scroll up.
		return getScrollY() > 0 && (mFromDraggable || mDelegate == null || !mDelegate.canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			mDragging = false;
			mFromDraggable = false;
			if (mDraggableView != null) {
				// Uses screen coordinates, so the draggable view can be nested at any depth.
				int[] loc = new int[2];
				mDraggableView.getLocationOnScreen(loc);
				float x = ev.getRawX() - loc[0], y = ev.getRawY() - loc[1];
				mFromDraggable = x >= 0 && y >= 0 && x < mDraggableView.getWidth() && y < mDraggableView.getHeight();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Takes the gesture only after it passes the slop, moves mainly vertically, and the
			// layout can move that way. Otherwise the children keep it.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX) && canScrollSelf(dy)) {
				mDragging = true;
				// Resetting mLastY here stops the slop distance itself from being applied as
				// scroll.
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent, and the child receives
		// ACTION_CANCEL.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// Consuming DOWN keeps the gesture when the touch lands where no child handles it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving down 30 px from offset 200 gives y 170. The result is then clamped
			// to 0..mMaxY.
			int y = (int) (getScrollY() - (ev.getY() - mLastY));
			scrollTo(0, Math.max(0, Math.min(mMaxY, y)));
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			return true;
		}
		// Other actions, such as extra pointers going down or up, get LinearLayout's default
		// handling.
		return super.onTouchEvent(ev);
	}
}
