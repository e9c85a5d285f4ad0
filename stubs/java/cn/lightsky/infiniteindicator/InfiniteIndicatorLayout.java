/*
 * Stand-in for the banner carousel library: a ViewPager of slides (BaseSliderView) with a row of
 * dots over it, advancing by itself every interval once startAutoScroll() is called (from the
 * last slide back to the first). Its views are built in code, so it needs no resources.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each added slide's view as a page of an internal ViewPager, with one dot per slide: the
 * current dot is white and the rest are half-transparent white. After startAutoScroll(), a
 * main-thread Handler moves to the next page every mInterval ms, wraps from the last slide to the
 * first, and reschedules itself after each step and on attach. With setStopScrollWhenTouch(true),
 * a touch-down drops the pending step until the touch ends, and detaching drops it too. A Scroller
 * set by reflection into the pager's private mScroller field stretches only these automatic
 * changes by mScrollDurationFactor.
 */
public class InfiniteIndicatorLayout extends FrameLayout {

	public enum IndicatorPosition {
		Center_Bottom, Right_Bottom
	}

	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ViewPager mPager;
	private final LinearLayout mDots;
	private final float mDensity;
	private long mInterval = 2500;
	private double mScrollDurationFactor = 1;
	private boolean mAutoScroll;
	private boolean mAutoScrolling;
	private boolean mStopScrollWhenTouch;

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mSliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			int count = mSliders.size();
			if (count > 1) {
				mAutoScrolling = true;
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
				mAutoScrolling = false;
			}
			schedule();
		}
	};

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mPager = new ViewPager(context);
		mPager.setAdapter(mAdapter);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots();
			}
		});
		useScaledScroller();
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		params.setMargins(dp(10), dp(10), dp(10), dp(10));
		addView(mDots, params);
	}

	public <T extends BaseSliderView> void addSlider(T slider) {
		mSliders.add(slider);
		dataChanged();
	}

	public void removeAllSlider() {
		mSliders.clear();
		dataChanged();
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		LayoutParams params = (LayoutParams) mDots.getLayoutParams();
		params.gravity = position == IndicatorPosition.Right_Bottom ? Gravity.BOTTOM | Gravity.RIGHT
				: Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mDots.setLayoutParams(params);
	}

	/** true: a touch holds the automatic scroll until the finger is lifted. */
	public void setStopScrollWhenTouch(boolean stop) {
		mStopScrollWhenTouch = stop;
	}

	/** Multiplies the duration of the automatic page change. */
	public void setScrollDurationFactor(double factor) {
		mScrollDurationFactor = factor;
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		schedule();
	}

	private void schedule() {
		mHandler.removeCallbacks(mNext);
		if (mAutoScroll) {
			mHandler.postDelayed(mNext, mInterval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mStopScrollWhenTouch) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				mHandler.removeCallbacks(mNext);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				schedule();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}

	private void dataChanged() {
		mAdapter.notifyDataSetChanged();
		mDots.removeAllViews();
		for (int i = 0; i < mSliders.size(); i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackground(shape);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
			params.setMargins(dp(3), 0, dp(3), 0);
			mDots.addView(dot, params);
		}
		updateDots();
	}

	private void updateDots() {
		int current = mPager.getCurrentItem();
		for (int i = 0; i < mDots.getChildCount(); i++) {
			GradientDrawable shape = (GradientDrawable) mDots.getChildAt(i).getBackground();
			shape.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
		}
	}

	/** Lets the pager's page change last mScrollDurationFactor times longer when it is automatic. */
	private void useScaledScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(mPager, new Scroller(getContext(), new Interpolator() {
				@Override
				public float getInterpolation(float t) {
					t -= 1.0f;
					return t * t * t * t * t + 1.0f;
				}
			}) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy,
							mAutoScrolling ? (int) (duration * mScrollDurationFactor) : duration);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int dp(int value) {
		return (int) (value * mDensity + 0.5f);
	}
}
