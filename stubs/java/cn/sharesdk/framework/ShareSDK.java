/*
 * Stand-in for the sharing service's SDK: no social apps or app keys here; a platform is a named
 * object whose share() reports success to its listener (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	/** The platform of that name ("Wechat", "QQ", "SinaWeibo", "WechatMoments", "QZone", "ShortMessage", ...). */
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
