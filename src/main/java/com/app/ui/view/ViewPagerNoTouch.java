/*
 * A ViewPager that neither intercepts nor consumes touches, so the user cannot swipe it and pages
 * change only through code.
 */
package com.app.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager，只用 setCurrentItem 切换页面
 */
public class ViewPagerNoTouch extends ViewPager {

	public ViewPagerNoTouch(Context context) {
		super(context);
	}

	public ViewPagerNoTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets touches reach the page's children, which stay clickable.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An unconsumed event goes back up to the parent instead of moving pages.
		return false;
	}
}
