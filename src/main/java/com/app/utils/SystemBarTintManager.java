/*
 * Adds a View as tall as the status bar to the top of the window's decor view, hidden at first.
 * setStatusBarTintEnabled shows it and setStatusBarTintColor paints it. Each instance adds another
 * such view.
 */
package com.app.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下, 在窗口顶部放一个状态栏高的 View 来着色
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		// The height comes from TDevice.getStatusBarHeight, so it is 0 when the system dimension
		// is not found.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, TDevice.getStatusBarHeight());
		// TOP gravity pins the view to the top edge of the window.
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}
}
