package com.app.http;

import com.android.volley.DefaultRetryPolicy;

/**
 * 请求超时 10 秒, 不重试 (重复的 POST 会重复下单、评论)
 */
public class MyDefaultRetryPolicy extends DefaultRetryPolicy {

	public MyDefaultRetryPolicy() {
		super(10000, 0, 1f);
	}
}
