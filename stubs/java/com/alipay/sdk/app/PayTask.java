/*
 * Stand-in for the payment SDK (billing stand-in): no payment can be made here, so pay() answers
 * "cancelled by the user" (resultStatus 6001) unless a test has called answerPaidForTest(true).
 * The answer has the SDK's result form: resultStatus={...};result={...};memo={...}
 * (9000 = paid, 6001 = cancelled by the user).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean sAnswerPaid;

	public PayTask(Activity activity) {
	}

	/**
	 * For tests only; nothing in the app may call it. true makes every later pay() answer paid
	 * (9000), false restores the default answer (6001).
	 */
	public static void answerPaidForTest(boolean paid) {
		sAnswerPaid = paid;
	}

	/** Blocking; call it off the main thread. showLoading changes nothing here. */
	public String pay(String orderInfo, boolean showLoading) {
		if (sAnswerPaid) {
			return "resultStatus={9000};result={" + orderInfo + "};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
