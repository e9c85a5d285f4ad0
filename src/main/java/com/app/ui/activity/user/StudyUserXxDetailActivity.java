/*
 * Message detail screen. It reads a message id from the launching Intent's "id" extra, GETs
 * HttpUrls.Message + "/" + id as soon as init runs, and shows the subject in a title view and the
 * content as HTML in a web view. The activity is its own callback and chooses view state 0 for
 * data, 1 for a null body and 2 for a failure; tapping the empty layout repeats the same request.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.graphics.Color;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.user.StudyUserXxDetailBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyUserXxDetailActivity extends MyBaseActivity<StudyUserXxDetailBean> {
	private MyAppWebView mMyAppWebView;
	private String mID;
	private TextView mTitle;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_detail_user_notifaction_layout;
	}

	@Override
	protected String getTitleText() {
		return "消息详细";
	}

	@Override
	protected void emptyLayoutClick() {
		requestData();
		super.emptyLayoutClick();
	}

	protected void init() {
		mID = getIntent().getStringExtra("id");
		mMyAppWebView = findView(this, R.id.notification_detail_webview);
		mMyAppWebView.setBackgroundColor(Color.TRANSPARENT);//设置webview背景透明
        // Drawable alpha runs from 0 to 255, so 2 leaves the background almost fully transparent.
        mMyAppWebView.getBackground().setAlpha(2); //设置webview填充透明度
		mTitle = findView(this, R.id.notification_detail_title_id);
		requestData();
	}

	protected void requestData() {
		// The tool is built on the first request and reused, which lets emptyLayoutClick retry
		// with the same id.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<StudyUserXxDetailBean>();
			mTypeToken = new TypeToken<StudyUserXxDetailBean>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Message + "/" + mID, mTypeToken,
				"XX_DETAIL");
		super.requestData();
	}

	public void success(StudyUserXxDetailBean data) {
		if (data != null) {
			isVisableView(0);
		} else {
			isVisableView(1);
		}
		if (data != null) {
			mTitle.setText(data.getSubject());
			mMyAppWebView.loadTextToHtml(data.getContent());
		}
		super.success(data);
	}

	public void failed(VolleyError error) {
		isVisableView(2);
		super.failed(error);
	}
}
