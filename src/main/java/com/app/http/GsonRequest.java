/*
 * A Volley request that sends a JSON string body, adds app headers, and turns the response body
 * into an object of type T with Gson. The caller sets a TypeToken through setTypeToke and a body
 * through setRequestBody or setRequestString before the queue sends it. parseNetworkResponse then
 * decodes with that token, and deliverResponse hands the result to the listener.
 */
package com.app.http;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.app.StudyTwoApplication;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends JsonRequest<T> {

	private final Gson mGson = new Gson();
	private TypeToken<T> mTypeToken;
	private final Response.Listener<T> mListener;
	private String requestBody = "";

	public GsonRequest(int method, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// Passes null as the JsonRequest body string; the bytes actually sent come from
		// requestBody through getBody.
		super(method, url, null, listener, errorListener);
		mListener = listener;
		// Lets the queue cache responses, with freshness taken from the cache headers parsed in
		// parseNetworkResponse.
		setShouldCache(true);
		System.out.println("url->>>" + url);

	}

	public void setTypeToke(TypeToken<T> toke) {
		this.mTypeToken = toke;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Charset", "UTF-8");
		headers.put("User-Agent", "SutdyWaiter/" + TDevice.getVersionName()
				+ " " + "Android/" + Build.VERSION.RELEASE);
		headers.put("City", SharedPreferencesUtil.getInstance().getCityId());
		String toke = SharedPreferencesUtil.getInstance().getToken();
		// Authorization is added only when a saved token is non-empty, sent as the word Token, a
		// space, then the token.
		if (!StringUtil.isEmptyString(toke))
			headers.put("Authorization", "Token " + toke);
		headers.put("IMEI", StudyTwoApplication.getJpushId());

		return headers;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {

		Response<T> t;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			System.out.println("json--->>>" + jsonString);
			// Without a TypeToken the request still succeeds but delivers null; a bad charset or
			// malformed JSON becomes a ParseError for the error listener instead.
			t = Response.success(
					(mTypeToken == null) ? null : mGson.fromJson(jsonString,
							mTypeToken.getType()),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			t = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			t = Response.error(new ParseError(e));
		}
		return t;

	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	public <E> void setRequestBody(E obj) {
		requestBody = mGson.toJson(obj);
		System.out.println("---json>>>" + requestBody);
	}

	public void setRequestString(String st) {
		// A null or empty string leaves the earlier body in place, so the default empty body is
		// kept.
		if (!StringUtil.isEmptyString(st)) {
			requestBody = st;
		}
		System.out.println("---requestBody>>>" + requestBody);
	}

	@Override
	public byte[] getBody() {

		byte[] btye = null;
		try {
			// Encodes with getParamsEncoding, UTF-8 in Volley unless overridden; if encoding
			// fails, null is returned and no body is sent.
			btye = requestBody.getBytes(getParamsEncoding());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return btye;

	}

}
