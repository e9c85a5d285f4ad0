package com.app.http;

import com.android.volley.VolleyError;

/**
 * HttpRequestTool 的回调: 先 requestType(请求标记), 再 success 或 failed
 */
public interface HttpCallBackUi<T> {

	void requestType(String type);

	void success(T data);

	void failed(VolleyError error);
}
