/*
 * Shows one consultation chat thread, identified by the "id" intent extra, as a list backed by the
 * refreshing-list base class. A single list request tool serves two GET queries: a paged history
 * load (tag "CON") and a fetch of messages after the last shown ID (tag "LAST_CON"). success()
 * tells them apart by the request type. Sending uses a second tool with its own inline callback,
 * so a posted message never reaches success(List) and is appended directly instead. Every resume
 * while logged in clears the adapter and reloads from page 1.
 */
package com.app.ui.activity.chat;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.chat.StudyChatBean;
import com.app.bean.chat.StudyChatRequest;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.chat.StudyChatAdapter;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyChatMainActivity extends MyRefreshActivity<StudyChatBean>{
	
	/**
	 * Business ID taken from the launching intent and put into every query and every sent message.
	 */
	private String mId;
	/**
	 * Kept apart from mHttpRequestTool because it returns one bean rather than a list and needs
	 * its own callback.
	 */
	private HttpRequestTool<StudyChatBean> mAddMessage;
	private TypeToken<StudyChatBean> mAddType;
	private EditText mMessageEdit;
	@Override
	protected int getActivitylayout() {
		
		return R.layout.study_chat_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "在线咨询";
	}

	@Override
	protected void init() {
		mId = getIntent().getStringExtra("id");
		// The adapter is assigned before super.init(), which binds it to the list.
		mAdapter = new StudyChatAdapter(this);
		mMessageEdit = findView(this, R.id.pl_send_edittext_id);
		super.init();
		// Load-more stays off until the first page shows whether more data exists.
		mLikeListView.setCanLoadMore(false);
	}

	@Override
	protected void requestData() {
		// The tool and token are built once and reused, with this activity as the list callback.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<StudyChatBean>>();
			mTypeToken = new TypeToken<List<StudyChatBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Consultation + "?businessID="+mId+getCurrentPage(1), mTypeToken, "CON");
		super.requestData();
	}
	/**
	 * Asks for messages after lastId. The "LAST_CON" tag makes success() append the results at the
	 * bottom instead of treating them as a page.
	 */
	protected void requestLastNet(String lastId) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<StudyChatBean>>();
			mTypeToken = new TypeToken<List<StudyChatBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Consultation + "?lastID="+lastId+"&businessID="+mId, mTypeToken, "LAST_CON");
		super.requestData();
	}
	/**
	 * Posts one new message. The result goes to the inline callback below, which adds the returned
	 * bean to the end of the list, scrolls to it and clears the input box.
	 */
	protected void requestNetAddMsg(StudyChatRequest bean) {
		isRefresh = false;
		if (mAddMessage == null) {
			mAddMessage = new HttpRequestTool<StudyChatBean>();
			mAddType = new TypeToken<StudyChatBean>() {};
			mAddMessage.setHttpCallBackUi(new HttpCallBackUi<StudyChatBean>() {
				
				@Override
				public void success(StudyChatBean data) {
					dissmisCustomProgressDialog();
					mAdapter.getAllData().add(data);
					mAdapter.notifyDataSetChanged();
					// Scrolls to the bean just appended.
					mLikeListView.setSelection(mAdapter.getCount()-1);
					mMessageEdit.setText("");
					DebugUntil.createInstance().toastStr("发送成功！");
				}
				
				@Override
				public void requestType(String Type) {
					
				}
				
				@Override
				public void failed(VolleyError error) {
					// Send failures reuse the activity's shared error handling.
					StudyChatMainActivity.this.error(error);
				}
			});
		}
		mAddMessage.setBodyData(bean);
		mAddMessage.cloneRequest(Request.Method.POST, HttpUrls.Consultation, mAddType, "ADD_CON");
		super.requestData();
	}
	
	@Override
	public void success(List<StudyChatBean> data) {
		dissmisCustomProgressDialog();
		if (mLikeListView != null)
			mLikeListView.stopCommplete();
		
		if (data != null && data.size()>0) {
			// mRequestType carries the tag of the request that produced this response.
			if("LAST_CON".equals(mRequestType)){
				((StudyChatAdapter)mAdapter).addButtomData(data);
			}else{
				mAdapter.addData(data);
				// Only the first page decides load-more. A short page, for example 5 items when
				// pageSize is 10, means nothing more exists.
				if (pageIndex == 1) {
					if (data.size() < pageSize) {
						mLikeListView.setAutoLoadMore(false);
						mLikeListView.setCanLoadMore(false);
					} else { // 设置安排加载更多
						mLikeListView.setAutoLoadMore(false);
						mLikeListView.setCanLoadMore(true);
					}
					// Scrolls close to the end of the newly loaded page.
					mLikeListView.setSelection(mAdapter.getCount()-3);
				}
			}
		} else {
			
			DebugUntil.createInstance().toastStr("无可用数据");
		}
	}

	@Override
	public void failed(VolleyError error) {
		super.failed(error);
	}

	@Override
	public void onResume() {
		// Reloading on every resume drops whatever was shown and starts again from page 1.
		if (SharedPreferencesUtil.getInstance().getIsLogin()) {
			userChange();
		}
		super.onResume();
	}
	
	public void userChange() {
		mAdapter.clearAll();
		isRefresh = false;
		pageIndex  = 1;
		mLikeListView.setCanLoadMore(false);
		requestData();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh moves on to the next page instead of reloading the current one.
		isRefresh = false;
		pageIndex ++;
		requestData();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		int size = mAdapter.getAllData().size();
		//获取底部消息的id; 加载更多
		if(size > 0){
			requestLastNet(mAdapter.getAllData().get(size - 1).getID()+"");
		}
	}
	
	@Override
	public void click(View v) {
		if (v.getId() == R.id.pl_send_clikc_id) {
			String temp = mMessageEdit.getText().toString();
			// Empty input is rejected before any request is built.
			if (StringUtil.isEmptyString(temp)) {
				DebugUntil.createInstance().toastStr("内容不能为空~");
				return;
			}
			StudyChatRequest request = new StudyChatRequest();
			request.setContent(temp);
			request.setBusinessID(mId);
			requestNetAddMsg(request);
		} else {
			super.click(v);
		}
	}
	
}
