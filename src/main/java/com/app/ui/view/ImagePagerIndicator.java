/*
 * Dot indicator for a ViewPager. setViewPager registers this view as a page change listener and
 * requests new layout and drawing. onMeasure sizes the view from the adapter's count, and onDraw
 * centres one dot per page and colours the current one. Only onPageSelected redraws and the scroll
 * callbacks do nothing, so the highlight jumps to a page once it is selected instead of sliding.
 */
package com.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下面的圆点指示器，当前页的点为蓝色
 */
public class ImagePagerIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Radius of 3dp and gap of 8dp, converted to pixels once in the constructor.
	 */
	private final float mRadius;
	private final float mSpace;
	private ViewPager mViewPager;

	public ImagePagerIndicator(Context context) {
		this(context, null);
	}

	public ImagePagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mSpace = 8 * density;
	}

	public void setViewPager(ViewPager pager) {
		// Removes this view from the old pager first, so the old pager stops calling it.
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = pager;
		pager.addOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	private int getCount() {
		// Zero when no pager or adapter is set, in which case nothing is drawn and only the
		// padding is measured.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// For example, 5 pages at density 1 give 5*6 + 4*8 = 62 pixels plus padding; max keeps the
		// gap term at 0 when there are no pages.
		int w = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		// resolveSize follows the parent's EXACTLY and AT_MOST limits and uses the wanted size
		// otherwise.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		float total = count * 2 * mRadius + (count - 1) * mSpace;
		// Centres the row in the full width and starts one radius in: with width 100 and total 62,
		// x starts at 19 + 3 = 22.
		float x = (getWidth() - total) / 2 + mRadius;
		float y = getHeight() / 2f;
		// count is above zero here, so mViewPager is set.
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			mPaint.setColor(i == current ? 0xFF3F9FE0 : 0xFFCCCCCC);
			canvas.drawCircle(x, y, mRadius, mPaint);
			// Each step is one diameter plus the gap, which is 14 pixels at density 1.
			x += 2 * mRadius + mSpace;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A new selection only changes which dot is highlighted, so a redraw is enough and no new
		// layout is needed.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
