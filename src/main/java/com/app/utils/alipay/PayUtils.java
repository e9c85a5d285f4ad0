/*
 * Runs PayTask.pay on a new thread, turns its result string into 0 or -1, and posts that value to
 * the callback on the UI thread.
 */
package com.app.utils.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程中把服务器签好的订单串交给支付 SDK，结果回到主线程
 */
public class PayUtils {

	/**
	 * type >= 0 支付成功，type < 0 支付失败
	 */
	public interface callSuccess {
		void payCall(int type);
	}

	private callSuccess mCallSuccess;

	public void setCallSuccess(callSuccess call) {
		mCallSuccess = call;
	}

	public void pay(final Activity activity, final String payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// resultStatus={9000};result={...};memo={...}，9000 为支付成功
				String result = new PayTask(activity).pay(payInfo, true);
				// Only 0 or -1 is ever produced; a null result or any status other than 9000 gives
				// -1.
				final int type = result != null && result.contains("resultStatus={9000}") ? 0 : -1;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The callback is read here without a null check, so setCallSuccess must
						// be called before pay.
						mCallSuccess.payCall(type);
					}
				});
			}
		}).start();
	}
}
