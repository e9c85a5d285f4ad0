/*
 * A WebView that renders HTML strings with JavaScript on and exposes an object named imgclick to
 * page scripts. A call to imgclick.onImageClick(url) starts a VIEW intent for that URL on the UI
 * thread. When a page finishes loading, the optional WebViewLoadStatus is told.
 */
package com.app.ui.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.http.HttpUrls;

/**
 * 显示课程、机构、资讯、帮助、消息的 HTML 内容。
 * AppConfig.getStringToImg 给图片加了 imgclick.onImageClick(url)，点击图片用浏览器打开。
 */
public class MyAppWebView extends WebView {

	private WebViewLoadStatus mWebViewLoadStatus;

	public MyAppWebView(Context context) {
		this(context, null);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public MyAppWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// JavaScript must be on for the page to reach imgclick at all.
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("utf-8");
		addJavascriptInterface(new ImageClick(), "imgclick");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mWebViewLoadStatus != null) {
					mWebViewLoadStatus.pageOnFinish();
				}
			}
		});
	}

	public void setWebViewLoadStatus(WebViewLoadStatus status) {
		mWebViewLoadStatus = status;
	}

	/** 加载 HTML 文本，相对地址的图片以服务器地址为准 */
	public void loadTextToHtml(String html) {
		// Relative src and href values resolve against PRIMARY_URL. No history URL is set.
		loadDataWithBaseURL(HttpUrls.PRIMARY_URL, html, "text/html", "utf-8", null);
	}

	/** 网页里图片点击，注册名为 imgclick */
	public class ImageClick {
		@JavascriptInterface
		public void onImageClick(final String url) {
			// JS 在后台线程调用，回到主线程打开
			post(new Runnable() {
				@Override
				public void run() {
					// The string from the page is parsed as it stands.
					Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// NEW_TASK lets the activity start even when the context is not an Activity.
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(in);
				}
			});
		}
	}
}
