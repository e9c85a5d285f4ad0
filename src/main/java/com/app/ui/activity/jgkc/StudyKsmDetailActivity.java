/*
 * Shows one certificate's detail screen. requestData fetches the detail bean for mId, and success
 * fills the web view, the favourite button and the related-course list, then calls getCommentList;
 * commentListSuccess builds the comment list and its header. The web view's tag carries the
 * comment count between success, initCommentView, clickMoreView and addCommentSuccess. The
 * favourite button's tag carries the current favourite state, which click reads and
 * addFavCallSuccess writes. Comments are posted from click or onArticleSelected, and each success
 * adds the new item and raises the count.
 */
package com.app.ui.activity.jgkc;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.bean.sort.StudyKsmDetailBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.adapter.information.StudyCommentAdapter;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.view.listscroll.MoreXListView;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyKsmDetailActivity extends MyBaseActivity<StudyKsmDetailBean> implements OnArticleSelectedListener{

	/**
	 * Comment list for this certificate; its header row and footer depend on the comment count.
	 */
	private MoreXListView mListViewPl;
	/**
	 * Related-course list; stays empty and without a header when the detail has no courses.
	 */
	private MoreXListView mListViewXg;
	
	/**
	 * Certificate id from the "id" extra, used in the detail URL, the comment and favourite
	 * requests and the share link.
	 */
	private String mId;
	private MyAppWebView mMyAppWebView;
	private View mPlHeader;
	private StudyCourseAdapter mStudyCourseAdapter;
	private StudyCommentAdapter mStudyCommentAdapter;
	private EditText mPlEditText;
	/**
	 * Name and description from the detail response, passed to sharing; both stay null until
	 * success runs.
	 */
	private String mTitleName;
	private String mDestion;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_detail_ksm_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void init() {
		mId=getIntent().getStringExtra("id");
		mListViewPl=findView(this, R.id.news_detail_pl_list_id);
		mListViewXg=findView(this, R.id.news_detail_xg_list_id);
		mListViewPl.setFocusable(false);
		mListViewXg.setFocusable(false);
		mMyAppWebView=findView(this, R.id.news_detail_webview);
		// the web view's tag holds the current comment count
		mMyAppWebView.setTag(0);
		requestData();
		
		mPlEditText=findView(this, R.id.pl_send_edittext_id);
		// Seeds the tag with false so the Boolean cast in click never meets a null tag.
		findViewById(R.id.detail_fav_id).setTag(false);
		findViewById(R.id.detail_fav_id).setVisibility(View.GONE);
		
	}
	
	private void initCommentView()
	{
		// a header from an earlier call goes first, so the list never holds two
		mListViewPl.removeHeaderView(mPlHeader);
		mPlHeader=getLayoutInflater().inflate(R.layout.study_detail_pl_head, null);
		// The count is 0 from init until success replaces it with the server's comment count.
		int num=(Integer) mMyAppWebView.getTag();
		TextView txt=((TextView)mPlHeader.findViewById(R.id.detail_pl_num_id));
		txt.setText(String.valueOf(num));
		clickMoreView(num);
		mStudyCommentAdapter=new StudyCommentAdapter(this);
		mListViewPl.setTag("Certificate:"+mId);
		mListViewPl.setPullRefreshEnable(false);
		mListViewPl.setAdapter(mStudyCommentAdapter);
		mListViewPl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows are offset by one for the header: tapping the first comment gives position
				// 1 and item 0, while position 0 is ignored.
				if (position-1!=-1) {
					ShowCommentFragment(mStudyCommentAdapter.getItem(position-1));
				}
				
			}
		});
	}
	
	/**
	 * Attaches the header only for a positive count and shows the click-more footer from five
	 * comments up. With 3, the header shows and the footer stays off; with 7, the footer also
	 * shows "7". Pull-to-load stays disabled in both branches.
	 */
	private void clickMoreView(int num)
	{
		if (num>0) {
			// Removing before adding keeps repeated calls from stacking a second header.
			mListViewPl.removeHeaderView(mPlHeader);
			mListViewPl.addHeaderView(mPlHeader);
			mListViewPl.setDivider(getResources().getDrawable(R.drawable.main_fg));
		}
		if (num>=5) {
			mListViewPl.setIsClickMore(true);
			mListViewPl.setPullLoadEnable(false);
			mListViewPl.setFootText(String.valueOf(num));
		}else{
			mListViewPl.setIsClickMore(false);
			mListViewPl.setPullLoadEnable(false);
		}
	}
	
	private void initXgKc(List<StudyKcListBean> data)
	{
		if (data==null||data.size()==0) {
			return;
		}
		mStudyCourseAdapter=new StudyCourseAdapter(this);
		View xgHeader=getLayoutInflater().inflate(R.layout.study_detail_xg_head, null);
		mListViewXg.addHeaderView(xgHeader);
		mListViewXg.setAdapter(mStudyCourseAdapter);
		mListViewXg.setPullRefreshEnable(false);
		mListViewXg.setPullLoadEnable(false);
		mStudyCourseAdapter.addData(data);
		mListViewXg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same one-row header offset as the comment list; the chosen course's ID opens its
				// own detail screen.
				if (position-1!=-1) {
					Intent in=new Intent();
					in.putExtra("id", mStudyCourseAdapter.getItem(position-1).getID());
					startMyActivity(in,StudyKcDetailActivity.class);
					
				}
				
			}
		});
	}

	@Override
	protected void requestData() {
		// The tool, its callback and the type token are built once and reused by every retry.
		if (mHttpRequestTool==null) {
			mHttpRequestTool=new HttpRequestTool<StudyKsmDetailBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken=new TypeToken<StudyKsmDetailBean>(){};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Specialty + "/"+mId, mTypeToken, "CERTI_DETAIL");
		isVisableView(3);
	}
	
	@Override
	protected void emptyLayoutClick() {
		// A tap on the empty layout retries the same detail request.
		requestData();
		super.emptyLayoutClick();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.detail_fav_id:
			// Sends the opposite of the stored state, so a tap on a favourited item removes it.
			boolean isfav=(Boolean) v.getTag();
			addFavRequest(mId,"Certificate",isfav!=true);
			break;
		case R.id.shared_click_id:
			sharedApplication(mTitleName, mDestion,"http://www.learnsite.example/Certificate/"+mId, "");
			break;
		case R.id.pl_send_clikc_id:
			String temp=mPlEditText.getText().toString();
			// Blank text shows a toast and returns early, so super.click is skipped for this tap.
			if (StringUtil.isEmptyString(temp)) {
				DebugUntil.createInstance().toastStr("评论内容不能为空");
				return;
			}
			sendCommendRequest(mId, "Certificate",temp);
			break;
		default:
			break;
		}
		super.click(v);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void addFavCallSuccess(boolean fav) {
		// fav is the new state: true means the item is now favourited.
		if (fav) {
			DebugUntil.createInstance().toastStr("收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.fav_have_bg);
		}else{
			DebugUntil.createInstance().toastStr("取消收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.new_fav);
		}
		findViewById(R.id.detail_fav_id).setTag(fav);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void success(StudyKsmDetailBean data) {

		mTitleName=data.getName();
		mDestion=data.getDescription();
		findViewById(R.id.detail_fav_root_id).setVisibility(View.VISIBLE);
		isVisableView(0);
		mMyAppWebView.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
		// Stored before getCommentList so that initCommentView reads the server's count.
		mMyAppWebView.setTag(data.getCommentCount());
		// Only the favourited case swaps the background; otherwise the layout's default stays.
		if (data.isIsCollection()) {
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.fav_have_bg);
		}
		findViewById(R.id.detail_fav_id).setTag(data.isIsCollection());
		initXgKc(data.getCourse());
		setBackTitleTextView(data.getName());
		super.success(data);
		// Comments are requested only after the detail has loaded, so a failed detail load never
		// fetches them.
		getCommentList("Certificate", mId);
	}

	@Override
	protected void addCommentSuccess(StudyCommentListBean data) {
		DebugUntil.createInstance().toastStr("评论成功！");
		mPlEditText.setText("");
		// sent before the comment list has loaded, or after it failed: the list is set up here
		if (mStudyCommentAdapter == null)
			initCommentView();
		if (mPlHeader!=null) {
			// Raises the stored count by one, e.g. 4 becomes 5, and clickMoreView(5) then turns on
			// the click-more footer showing "5".
			int num=(Integer) mMyAppWebView.getTag();
			num=num+1;
			mMyAppWebView.setTag(num);
			TextView txt=((TextView)mPlHeader.findViewById(R.id.detail_pl_num_id));
			txt.setText(String.valueOf(num));
			clickMoreView(num);
		}
		
		// The returned comment gets the local user's face and nick so the new row can show its
		// author.
		StudyCommentUserBean user=new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);
		mStudyCommentAdapter.addCommentItem(data);
		super.addCommentSuccess(data);
	}
	

	@Override
	protected void commentListSuccess(List<StudyCommentListBean> data) {
		// Each call builds a new adapter and header, so earlier rows are replaced rather than
		// appended to.
		initCommentView();
		mStudyCommentAdapter.addData(data);
		super.commentListSuccess(data);
	}
	
	@Override
	public void failed(VolleyError error) {
		isVisableView(2);
		super.failed(error);
	}

	@Override
	public void onArticleSelected(String... data) {
		// Closes the comment fragment and posts its first string as a comment on this certificate.
		dissmisCommentFragment();
		sendCommendRequest(mId, "Certificate",data[0]);
	}

}
