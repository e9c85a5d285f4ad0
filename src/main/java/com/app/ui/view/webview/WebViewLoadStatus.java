package com.app.ui.view.webview;

/**
 * MyAppWebView 的加载状态回调，重写需要的方法
 */
public class WebViewLoadStatus {

	/** 页面加载完成 */
	public void pageOnFinish() {
	}
}
