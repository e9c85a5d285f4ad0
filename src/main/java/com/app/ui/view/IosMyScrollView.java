/*
 * A ScrollView that reports its vertical offset and the start and end of each touch gesture to one
 * optional Callbacks object. While a touch drives the scroll, it also passes a larger vertical
 * overscroll limit to overScrollBy.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以拉过头再弹回（像 iOS）的 ScrollView，滚动和按下、抬起时通知 Callbacks
 */
public class IosMyScrollView extends ScrollView {

	/**
	 * Listener set through setCallbacks. It is called only from this view's own overrides, on the
	 * thread that delivers its touch and scroll events.
	 */
	public interface Callbacks {
		void onScrollChanged(int scrollY);

		void onDownMotionEvent();

		void onUpOrCancelMotionEvent();
	}

	/** 最多拉过头的距离 */
	private final int mMaxOverScroll;
	private Callbacks mCallbacks;

	public IosMyScrollView(Context context) {
		this(context, null);
	}

	public IosMyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 80 dp in pixels; for example, density 2.0 gives a 160 px limit.
		mMaxOverScroll = (int) (80 * getResources().getDisplayMetrics().density);
		// Turns off the platform edge effect for this view.
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setCallbacks(Callbacks callbacks) {
		mCallbacks = callbacks;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			// Only the new vertical offset t is passed on; the horizontal and old values are
			// dropped.
			mCallbacks.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The listener is told before ScrollView sees the event, and the event is always passed to
		// super, so the listener cannot block scrolling.
		if (mCallbacks != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				mCallbacks.onDownMotionEvent();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mCallbacks.onUpOrCancelMotionEvent();
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * When isTouchEvent is true the vertical limit becomes mMaxOverScroll; otherwise ScrollView's
	 * own limit is kept. The horizontal limit is passed through unchanged.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// 手指拖动时允许拉过头，松手后 ScrollView 自己弹回
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				isTouchEvent ? mMaxOverScroll : maxOverScrollY, isTouchEvent);
	}
}
