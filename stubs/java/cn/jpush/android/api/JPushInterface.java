/*
 * Stand-in for the push service's client SDK: there is no push service here, so registration
 * answers a fixed id at once and the alias call reports success to its callback.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	/** Action of the broadcast sent when the user taps a push notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Extra holding the JSON text sent along with the message. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	/** The registration id this device is given. */
	private static final String REGISTRATION_ID = "1a0018970a9b2c3d4e5";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return REGISTRATION_ID;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Reports 0 (success) to the callback on the main thread. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
