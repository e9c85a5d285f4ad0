/*
 * Builds and queues one GsonRequest per cloneRequest call, routing its success or failure to an
 * HttpCallBackUi together with a caller-given request type tag. setParamber and setBodyData must
 * run before cloneRequest, because the query string and body are read while the request is built
 * and it is queued at once. The callback is read only when the response arrives. Only the newest
 * request is kept in mRequest, so cencalRequest cancels that one.
 */
package com.app.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequestTool<T> {
	private GsonRequest<T> mRequest;
	private final Gson mGson = new Gson();
	private String mUrlParamer = "";
	private String requestBody;
	private HttpCallBackUi<T> mCallBackUi;

	private void addRequest(Request<T> req) {
		StudyTwoApplication.getRequestQueue().add(req);
	}

	public GsonRequest<T> cloneRequest(int method, final String url,
			final TypeToken<T> type, final String reqestType) {

		// URL-encode runs of Chinese characters followed by whitespace and a comma
		String pathFileStr = url;
		// Each match, including its whitespace and comma, is URL-encoded and every copy of it in
		// the URL is replaced; the space turns into + and the comma into %2C.
		String regex = "([\u4e00-\u9fa5]+)(\\s,)";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(pathFileStr);
		while (m.find()) {
			String match = m.group(0);
			String temp;
			try {
				temp = URLEncoder.encode(match, "UTF-8");
				pathFileStr = pathFileStr.replace(match, temp);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		// mUrlParamer starts with & when non-empty and is appended as is, so it joins a query
		// string already present in url.
		mRequest = new GsonRequest<T>(method, pathFileStr + mUrlParamer,
				new Response.Listener<T>() {
					@Override
					public void onResponse(T response) {
						if (mRequest != null) {
							// Both listeners lock on mRequest and send requestType before success
							// or failure, so the callback learns which call answered first.
							synchronized (mRequest) {
								if (mCallBackUi != null)
									mCallBackUi.requestType(reqestType);
								if (mCallBackUi != null)
									mCallBackUi.success(response);

							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						synchronized (mRequest) {
							if (mCallBackUi != null)
								mCallBackUi.requestType(reqestType);
							if (mCallBackUi != null)
								mCallBackUi.failed(error);

						}

					}
				});
		System.out.println("url--->" + pathFileStr);
		mRequest.setTypeToke(type);
		if (!StringUtil.isEmptyString(requestBody)) {
			mRequest.setRequestString(requestBody);
		}

		mRequest.setRetryPolicy(new MyDefaultRetryPolicy());
		addRequest(mRequest);
		return mRequest;
	}

	public <E> void setBodyData(E e) {
		requestBody = mGson.toJson(e);
	}

	public void setParamber(Map<String, String> paramer) {
		mUrlParamer = getUrlParamsByMap(paramer);

	}

	private String getUrlParamsByMap(Map<String, String> map) {
		String str = "";
		if (map == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
				sb.append("&");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		str = sb.toString();
		if (StringUtil.isEmptyString(str)) {
			str = "";

		} else {
			if (str.endsWith("&")) {

				// Drops the trailing & and prefixes one instead, e.g. a map of a=1 and b=x y gives
				// &a=1&b=x+y, in the map's iteration order.
				str = "&" + str.substring(0, str.length() - 1);
			}
		}
		return str;
	}

	public void cencalRequest() {
		if (mRequest != null) {
			mRequest.cancel();
		}
	}

	public void setHttpCallBackUi(HttpCallBackUi<T> cal) {
		this.mCallBackUi = cal;
	}

}
