/*
 * A row of equal-width text segments, each TextView tagged with its index. A click selects its
 * segment unless the control is locked with setIsTouch(true) or that segment is already selected.
 * setSelectedIndex then redraws every segment and notifies the listener. Selection is held only in
 * mSelectedIndex, which starts at 0, and updateViews derives all colours from it.
 */
package com.app.ui.view.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排分段按钮，点击选中一段并回调。
 * 各段文字取 android:text，用 "|" 分开；没有时为 "电子保单|纸质保单"。
 */
public class SegmentControl extends LinearLayout implements View.OnClickListener {

	public interface OnSegmentControlClickListener {
		void onSegmentControlClick(int index);
	}

	private static final int COLOR = 0xFF3F9FE0;

	/**
	 * No range check is done; an index matching no segment leaves every segment unhighlighted.
	 */
	private int mSelectedIndex;
	/** true 时锁定，不能点击切换 */
	private boolean mIsTouch;
	private OnSegmentControlClickListener mListener;

	public SegmentControl(Context context) {
		this(context, null);
	}

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Only android:text is read, and the TypedArray is recycled right after.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
		CharSequence text = a.getText(0);
		a.recycle();
		// The bar is escaped because split takes a regular expression; for example, "A|B|C" gives
		// three segments.
		String[] texts = (text == null ? "电子保单|纸质保单" : text.toString()).split("\\|");
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < texts.length; i++) {
			TextView txt = new TextView(context);
			txt.setText(texts[i]);
			txt.setGravity(Gravity.CENTER);
			txt.setPadding(pad, pad, pad, pad);
			txt.setTag(i);
			txt.setOnClickListener(this);
			// A width of 0 with weight 1 gives each segment an equal share of the row.
			addView(txt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		updateViews();
	}

	public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
		mListener = listener;
	}

	public void setIsTouch(boolean isTouch) {
		mIsTouch = isTouch;
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}

	/** 选中一段，并通知监听 */
	public void setSelectedIndex(int index) {
		// Calling this from code also notifies the listener, even when the index has not changed.
		mSelectedIndex = index;
		updateViews();
		if (mListener != null) {
			mListener.onSegmentControlClick(index);
		}
	}

	private void updateViews() {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < getChildCount(); i++) {
			TextView txt = (TextView) getChildAt(i);
			boolean selected = i == mSelectedIndex;
			// A new GradientDrawable is made for each segment on each call, so no two segments
			// share drawable state.
			GradientDrawable bg = new GradientDrawable();
			// Draws a 1 dp border. A selected segment is filled with COLOR and has white text; the
			// others are the reverse.
			bg.setStroke((int) density, COLOR);
			bg.setColor(selected ? COLOR : Color.WHITE);
			txt.setBackground(bg);
			txt.setTextColor(selected ? Color.WHITE : COLOR);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in the constructor is the segment's index.
		int index = (Integer) v.getTag();
		if (!mIsTouch && index != mSelectedIndex) {
			setSelectedIndex(index);
		}
	}
}
