/*
 * Share dialog subclass that runs the callback set through setSharedCall after the base dialog's
 * onComplete handling.
 */
package com.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.app.ui.activity.redpear.StudyRedPearActivity;

import java.util.HashMap;

/**
 * 红包分享：分享成功后通知红包页面
 */
public class StudyRedPearCustomSharedDialog extends CustomSharedDialog {

	private StudyRedPearActivity.sharedCall mSharedCall;

	public StudyRedPearCustomSharedDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setSharedCall(StudyRedPearActivity.sharedCall call) {
		mSharedCall = call;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The base handling runs first, so the callback comes after it; with no callback set,
		// nothing extra happens.
		super.onComplete(platform, action, res);
		if (mSharedCall != null) {
			mSharedCall.call();
		}
	}
}
