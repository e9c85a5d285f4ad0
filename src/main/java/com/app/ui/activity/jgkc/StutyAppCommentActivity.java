/*
 * Lists every comment for one item in a paged refresh list, with the item named by the "type" and
 * "id" extras. requestData builds the URL from type, key and the current page. Tapping a comment
 * opens the comment fragment, whose text onArticleSelected posts. addCommentSuccess adds the
 * returned comment to the adapter with the local user's face and nick.
 */
package com.app.ui.activity.jgkc;

import com.app.http.HttpUrls;
import com.android.volley.Request;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.information.StudyCommentAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.utils.DebugUntil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StutyAppCommentActivity extends MyRefreshActivity<StudyCommentListBean> implements OnArticleSelectedListener{

	/**
	 * Comment type and item key from the intent; together they name the item in the URL and in new
	 * comments.
	 */
	private String mType;
	private String mKey;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_app_listview_layout;
	}

	@Override
	protected String getTitleText() {
		return "全部评论";
	}

	@Override
	protected void init() {
		mType=getIntent().getStringExtra("type");
		mKey=getIntent().getStringExtra("id");
		// The adapter is assigned first so that it exists when super.init() runs.
		mAdapter=new StudyCommentAdapter(this);
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
		requestData();
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool==null) {
			// Tool, callback and list type token are created once and reused for every page.
			mHttpRequestTool=new HttpRequestTool<>();
			mTypeToken=new TypeToken<List<StudyCommentListBean>>(){};
			mHttpRequestTool.setHttpCallBackUi(this);
			
		}
		// Path is Comment/type/key with getCurrentPage(0)'s result appended directly after the
		// key.
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Comment + "/"+mType+"/"+mKey+getCurrentPage(0), mTypeToken, "pl_list");
		super.requestData();
	}

	@Override
	protected void itemClick(StudyCommentListBean data) {
		ShowCommentFragment(data);
		super.itemClick(data);
	}

	@Override
	public void onArticleSelected(String... data) {
		dissmisCommentFragment();
		// The new comment goes to the same type and key as the list.
		sendCommendRequest(mKey, mType,data[0]);
	}

	@Override
	protected void addCommentSuccess(StudyCommentListBean data) {
		DebugUntil.createInstance().toastStr("评论成功！");
		StudyCommentUserBean user=new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);
		((StudyCommentAdapter)mAdapter).addCommentItem(data);
		super.addCommentSuccess(data);
	}
}
