/*
 * Stand-in for the payment SDK (billing stand-in): no payment can be made here, so pay() answers
 * "cancelled by the user" (resultStatus 6001) unless a test has called answerPaidForTest(true).
 * The answer has the SDK's result form: resultStatus={...};result={...};memo={...}
 * (9000 = paid, 6001 = cancelled by the user). A paid answer first sends the payment service's
 * notice to the merchant server, a POST to the pay string's notify_url, as the real service does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
			notifyMerchant(orderInfo);
			return "resultStatus={9000};result={" + orderInfo + "};memo={}";
		}
		return "resultStatus={6001};result={};memo={用户取消}";
	}

	private static void notifyMerchant(String orderInfo) {
		Matcher m = Pattern.compile("notify_url=\"([^\"]+)\"").matcher(orderInfo);
		if (!m.find())
			return;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
			c.setRequestMethod("POST");
			c.getResponseCode();
			c.disconnect();
		} catch (IOException e) {
			// no notice reached the server: the order stays unpaid there
		}
	}
}
