/*
 * Lists complaints page by page, opens the comment screen for a tapped complaint, and opens the
 * add screen from the complaint button. requestData creates one shared HttpRequestTool on first
 * use and runs on every onResume, so a newly added complaint appears on return.
 */
package com.app.ui.activity.complaint;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.app.bean.complaint.StudyComplaintBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.complaint.StudyComplaitMainAdapter;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/***
 * 315投诉页面
 *
 */
public class StudyComplaintActivity extends MyRefreshActivity<StudyComplaintBean>{
	@Override
	protected int getActivitylayout() {
		return R.layout.study_complaint_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "315投诉";
	}
	
	@Override
	protected void init() {
		
		// The adapter is set before super.init(), the same order as the other list screens.
		mAdapter=new StudyComplaitMainAdapter(this);
		super.init();
		
	}
	
	@Override
	protected void itemClick(StudyComplaintBean data) {
		Intent in=new Intent();
		// The whole bean is passed as "data", which StudyComplaitCommentActivity reads back as a
		// Serializable extra.
		in.putExtra("data", data);
		startMyActivity(in, StudyComplaitCommentActivity.class);
		
		super.itemClick(data);
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<StudyComplaintBean>>() {};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		String url=HttpUrls.Complaint+getCurrentPage(0);
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken, "COMPLAINT");
		super.requestData();
	}
	
	@Override
	public void click(View v) {
		if(v.getId()==R.id.complaint_main_ts_click_id){
			startMyActivity(StudyComplaintAddActivity.class);
		}else{
			super.click(v);
		}
	}
	
	
	
	
	@Override
	protected void onResume() {
		// Reloads each time the screen comes to the front, including the first start.
		requestData();
		super.onResume();
	}
}
