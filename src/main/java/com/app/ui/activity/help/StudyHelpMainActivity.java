/*
 * Shows one help entry by id. init reads the "id" extra and calls requestData, which sends a GET
 * to the help URL with that id appended. success renders the returned content as HTML in the web
 * view and replaces the screen title. isVisableView gets 3 after the request is sent, 0 on success
 * and 2 on failure, and tapping the empty layout repeats the same request.
 */
package com.app.ui.activity.help;

import com.app.http.HttpUrls;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.abort.StudyAbortBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyHelpMainActivity extends MyBaseActivity<StudyAbortBean> {
	private MyAppWebView mMyAppWebView;
	private String mID;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_help_main_layout;
	}

	@Override
	protected String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected void init() {
		mID = getIntent().getStringExtra("id");
		mMyAppWebView = findView(this, R.id.news_detail_webview);
		requestData();
	}

	@Override
	protected void requestData() {
		// The tool and type token are built on the first call only, so a retry from the empty
		// layout reuses them.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyAbortBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Helps + "/" + mID, mTypeToken, "HELP_DETAIL");
		isVisableView(3);
	}

	@Override
	public void success(StudyAbortBean data) {
		isVisableView(0);
		if (data != null) {
			mMyAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getContent())));
			// Writing the server title back into the intent makes later getTitleText calls return
			// it instead of the title the caller passed.
			getIntent().putExtra("title", data.getTitle());
			setMyTitle(data.getTitle());
		}
		super.success(data);
	}

	@Override
	public void failed(VolleyError error) {
		isVisableView(2);
		super.failed(error);
	}

	@Override
	protected void emptyLayoutClick() {
		requestData();
		super.emptyLayoutClick();
	}
}
