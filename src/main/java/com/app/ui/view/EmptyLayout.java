/*
 * State overlay built in code: a vertical, centred LinearLayout holding a ProgressBar and a
 * TextView. setErrorType switches between loading, error, no data and hidden, and hidden sets the
 * whole view to GONE. Clicks on the layout reach the listener from setOnLayoutClickListener only
 * in the error and no data states.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中、加载失败、没有数据 状态的布局，隐藏时显示正常界面
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	/** 网络错误 / 请求失败，可点击重试 */
	public static final int NETWORK_ERROR = 1;
	/** 加载中 */
	public static final int NETWORK_LOADING = 2;
	/** 隐藏 */
	public static final int HIDE_LAYOUT = 4;
	/** 没有数据，可点击重试 */
	public static final int NODATA = 5;

	private ProgressBar mProgress;
	private TextView mText;
	private int mErrorType;
	private View.OnClickListener mListener;

	public EmptyLayout(Context context) {
		this(context, null);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		addView(mProgress);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mText.setTextColor(0xFF999999);
		// Twelve density-independent pixels converted to screen pixels, for example 24 at density
		// 2.0.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mText.setPadding(pad, pad, pad, pad);
		addView(mText);
		setOnClickListener(this);
		// 未设置状态前不显示
		setErrorType(HIDE_LAYOUT);
	}

	public void setErrorType(int type) {
		// Stored so onClick can tell whether a click should trigger a retry.
		mErrorType = type;
		// Every type other than HIDE_LAYOUT makes the view visible, unknown codes included.
		setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
		mProgress.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
		// HIDE_LAYOUT and unknown types keep the previous text; an unknown type shows it without
		// the progress bar.
		if (type == NETWORK_LOADING) {
			mText.setText("加载中…");
		} else if (type == NETWORK_ERROR) {
			mText.setText("加载失败，点击重试");
		} else if (type == NODATA) {
			mText.setText("暂无数据，点击刷新");
		}
	}

	public void setOnLayoutClickListener(View.OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// 加载中不响应点击
		if (mListener != null && (mErrorType == NETWORK_ERROR || mErrorType == NODATA)) {
			mListener.onClick(v);
		}
	}
}
