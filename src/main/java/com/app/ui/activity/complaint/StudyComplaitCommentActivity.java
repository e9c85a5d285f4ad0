/*
 * Shows one complaint at the top and its comments below, and lets the user post a new comment.
 * init resolves the complaint ID, builds the adapter with the complaint as its header, loads the
 * first page and then turns off pull-to-refresh. A posted comment is added to the adapter in
 * addCommentSuccess instead of reloading the list.
 */
package com.app.ui.activity.complaint;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.complaint.StudyComplaintBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.complaint.StudyComplaintCommentAdapter;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/****
 * 投诉中的评论页面
 *
 */
public class StudyComplaitCommentActivity extends MyRefreshActivity<StudyCommentListBean>{
	/**
	 * Complaint ID used in the comment URL and when sending; taken from the bean's ID, or from the
	 * "id" string extra when no bean was passed.
	 */
	private String mkey="";
	private EditText mContent;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_complait_comment_layout;
	}

	@Override
	protected String getTitleText() {
		return "投诉315";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		StudyComplaintBean data=(StudyComplaintBean) getIntent().getSerializableExtra("data");
		if(data!=null){
			mkey=data.getID();
		}else{
			mkey=getIntent().getStringExtra("id");
		}
		// When the screen is opened by "id" alone, data is null and is handed to setTopData as is.
		mAdapter=new StudyComplaintCommentAdapter(this);
		((StudyComplaintCommentAdapter)mAdapter).setTopData(data);
		mContent=findView(this, R.id.pl_send_edittext_id);
		isRefresh=false;
		requestData();
		super.init();
		// Runs after super.init(); pull-to-refresh is turned off for this list.
		mLikeListView.setCanRefresh(false);
	}
	
	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<StudyCommentListBean>>() {};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Comments are fetched per complaint through "/Complaint/" plus mkey and the page suffix.
		String url=HttpUrls.Comment + "/Complaint/"+mkey+getCurrentPage(0);
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken, "pl_list");
		super.requestData();
	}
	
	@Override
		protected void onResume() {
			super.onResume();
	}
	@Override
	public void click(View v) {
		if(v.getId()==R.id.pl_send_clikc_id){
			String con=mContent.getText().toString();
			if(StringUtil.isEmptyString(con)){
				DebugUntil.createInstance().toastStr("评论内容不能为空！");
			}else{
				// "Complaint" names the target type for the shared sendCommendRequest, with mkey
				// as the target ID.
				sendCommendRequest(mkey, "Complaint", con);
			}
		}else{
			super.click(v);
		}
		
	}
	
	/***
	 * 评论成功接口
	 */
	@Override
	protected void addCommentSuccess(StudyCommentListBean data) {
		mContent.setText("");
		DebugUntil.createInstance().toastStr("评论成功！");
		// The returned comment gets the stored face and nick of the current user, so the new item
		// shows its author without a reload.
		StudyCommentUserBean user=new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);
		((StudyComplaintCommentAdapter)mAdapter).addCommentItem(data);
		super.addCommentSuccess(data);
	}
}
