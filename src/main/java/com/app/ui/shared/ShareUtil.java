/*
 * Sharing takes two setup steps before the share itself. initShareParams builds ShareSDK params
 * from a ShareModel and setPlatformActionListener stores a listener; shareUtilAll then looks up a
 * platform by index and shares the params with that listener. The same params are reused for every
 * later share until initShareParams runs again.
 */
package com.app.ui.shared;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 把 ShareModel 分享到指定平台
 */
public class ShareUtil {

	/**
	 * 下标与 CustomSharedDialog 中的 shareUtilAll 参数一致：
	 * 0 微信，1 QQ，2 新浪微博，3 微信朋友圈，4 QQ空间，5 短信
	 */
	private static final String[] PLATFORMS = { "Wechat", "QQ", "SinaWeibo", "WechatMoments", "QZone", "ShortMessage" };

	private Platform.ShareParams mParams;
	private PlatformActionListener mListener;

	public ShareUtil(Context context) {
	}

	public void initShareParams(ShareModel model) {
		mParams = new Platform.ShareParams();
		mParams.setTitle(model.getTitle());
		mParams.setText(model.getText());
		mParams.setImageUrl(model.getImageUrl());
		mParams.setUrl(model.getUrl());
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void shareUtilAll(int type) {
		// type must be 0 to 5, otherwise ArrayIndexOutOfBoundsException is thrown; for example, 3
		// selects "WechatMoments".
		Platform platform = ShareSDK.getPlatform(PLATFORMS[type]);
		platform.setPlatformActionListener(mListener);
		// If initShareParams has not run, mParams is still null when it is passed here.
		platform.share(mParams);
	}
}
