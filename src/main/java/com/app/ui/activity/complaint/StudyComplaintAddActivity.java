/*
 * Collects complaint text and POSTs it to the same Complaint URL the list screen reads. click
 * rejects empty text with a toast; otherwise it wraps the text in a StudyFaceBackRequest and calls
 * requestData. success shows a toast and finishes, returning to the list, which reloads in its
 * onResume.
 */
package com.app.ui.activity.complaint;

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

/****
 * 添加一个新的投诉
 *
 */
public class StudyComplaintAddActivity extends MyBaseActivity<String>{
	private EditText mEditBack;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_complaint_add_question_layout;
	}

	@Override
	protected String getTitleText() {
		return "我要投诉";
	}
	@Override
	protected void init() {
		mEditBack=findView(this, R.id.face_back_edit_id);
	}
	
	/**
	 * Overload taking the body: the tool and String type token are made on the first call and
	 * reused, and the body is set again before each POST.
	 */
	protected void requestData(StudyFaceBackRequest bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {};
		} 
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Request.Method.POST, HttpUrls.Complaint, mTypeToken, "ADD_COMPLAINT");
		super.requestData();
	}
	
	/***
	 * 视图点击事件
	 */
	@Override
	public void click(View v) {
		if(v.getId()==R.id.faceback_click_id){
			String temp=mEditBack.getText().toString();
			if(StringUtil.isEmptyString(temp)){
				DebugUntil.createInstance().toastStr("投诉内容不能为空哦！");
			}else{
				StudyFaceBackRequest bean=new StudyFaceBackRequest();
				bean.setContent(temp);
				requestData(bean);
			}
		}else{
			super.click(v);
		}
	}
	
	/****
	 * 反馈成功
	 */
	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("反馈成功，我们尽快解决您反馈的问题！");
		super.success(data);
		// finish runs after super.success, so the base handling of the reply happens first.
		finish();
	}
	
}
