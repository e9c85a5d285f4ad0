/*
 * Wraps overridePendingTransition with the app's slide animations. Call it right after
 * startActivity or finish so it applies to that transition.
 */
package com.app.utils;

import android.app.Activity;

import com.shangc.studytwo.R;

/**
 * Activity 切换动画: 打开时新界面从右侧滑入, 关闭时向右侧滑出
 */
public class ActivityStartAndFinshAnimation {

	public static void ActivityStartAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void ActivityFinish(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
