/*
 * Lets the user type feedback and posts it to the feedback endpoint. The button rejects empty text
 * with a toast; otherwise it wraps the text in a request bean and sends it as the POST body. On
 * success it shows a thank-you toast and closes the screen.
 */
package com.app.ui.activity.setting;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.app.bean.abort.StudyFaceBackRequest;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyFaceBackActivity extends MyBaseActivity<String> {
	private EditText mEditBack;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_fackback_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "用户反馈";
	}

	@Override
	protected void init() {
		mEditBack = findView(this, R.id.face_back_edit_id);

	}

	/**
	 * The tool is built on the first submission and reused. setBodyData runs before cloneRequest,
	 * so the latest bean is in place when the request is prepared.
	 */
	protected void requestData(StudyFaceBackRequest bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Request.Method.POST, HttpUrls.Feedback, mTypeToken,
				"Feedback");
		super.requestData();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.faceback_click_id) {
			String temp = mEditBack.getText().toString();
			if (StringUtil.isEmptyString(temp)) {
				DebugUntil.createInstance().toastStr("反馈内容不能为空哦！");
			} else {
				StudyFaceBackRequest bean = new StudyFaceBackRequest();
				bean.setContent(temp);
				requestData(bean);
			}
		} else {
			// Taps on any other view go to the base handler.
			super.click(v);
		}
	}

	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("反馈成功，我们尽快解决您反馈的问题！");
		super.success(data);
		// Closes the screen only after the base success handling has run.
		finish();
	}
}
