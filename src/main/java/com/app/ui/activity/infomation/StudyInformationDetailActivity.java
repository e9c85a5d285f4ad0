/*
 * Shows one news article. init takes the id from a serialized list item or else from the "id"
 * extra, and requestData fetches the detail. success then fills the title, time line, HTML body,
 * favourite state and related-course list. Comments are requested only after the web view reports
 * the page finished, and the web view's tag carries the comment count between success,
 * initCommentView and addCommentSuccess. Taps toggle the favourite, open the comment fragment,
 * scroll to comments or courses, or share, and a written comment comes back through
 * onArticleSelected.
 */
package com.app.ui.activity.infomation;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.news.StudyNewsDetailBean;
import com.app.bean.news.StudyNewsListBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.information.StudyCommentAdapter;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.view.listscroll.MoreXListView;
import com.app.ui.view.webview.MyAppWebView;
import com.app.ui.view.webview.WebViewLoadStatus;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 教育资讯详情
 */
public class StudyInformationDetailActivity extends MyBaseActivity<StudyNewsDetailBean>
		implements OnArticleSelectedListener {
	private MyAppWebView mMyAppWebView;
	private MoreXListView mListViewPl;
	private MoreXListView mListViewXg;
	private View mPlHeader;
	private StudyCommentAdapter mStudyCommentAdapter;
	private String mId;
	private TextView mPlNum;
	private ScrollView mScrollView;
	private StudyCourseAdapter mStudyCourseAdapter;
	private TextView mTitle;
	private TextView mTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isSetSystemBar = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.study_intomation_detail_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void init() {
		// A list item passed as "_data" takes priority; without it the plain "id" string is used.
		StudyNewsListBean data = (StudyNewsListBean) getIntent().getSerializableExtra("_data");
		if (data == null) {
			mId = getIntent().getStringExtra("id");
		} else {
			mId = data.getID();
		}
		mScrollView = findView(this, R.id.detail_scrollview_root_id);
		mListViewPl = findView(this, R.id.news_detail_pl_list_id);
		mListViewXg = findView(this, R.id.news_detail_xg_list_id);
		mListViewPl.setFocusable(false);
		mListViewXg.setFocusable(false);
		mMyAppWebView = findView(this, R.id.news_detail_webview);
		mPlNum = findView(this, R.id.detail_pl_num);
		mMyAppWebView.setWebViewLoadStatus(new WebViewLoadStatus() {
			@Override
			public void pageOnFinish() {
				// The comment list is fetched only once the article body has finished loading.
				getCommentList("News", mId);
				super.pageOnFinish();
			}
		});
		// Seeds the comment count at 0 so the Integer casts below have a value; success overwrites
		// it with the server count.
		mMyAppWebView.setTag(0);
		mTitle = findView(this, R.id.detail_title_id);
		mTime = findView(this, R.id.detail_time_id);
		requestData();
	}

	private void initCommentView() {
		// a header from an earlier call goes first, so the list never holds two
		mListViewPl.removeHeaderView(mPlHeader);
		mPlHeader = getLayoutInflater().inflate(R.layout.study_detail_pl_head, null);
		// The count comes from the web view tag, which success sets and addCommentSuccess raises
		// by one.
		int num = (Integer) (mMyAppWebView.getTag());
		TextView txt = (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
		txt.setText(String.valueOf(num));
		clickMoreView(num);
		mStudyCommentAdapter = new StudyCommentAdapter(this);
		mListViewPl.setTag("News:" + mId);
		mListViewPl.setPullRefreshEnable(false);
		mListViewPl.setAdapter(mStudyCommentAdapter);
		mListViewPl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped and the rest are shifted down by one, e.g. tapping
				// position 3 opens adapter item 2.
				if ((position - 1) != -1) {
					ShowCommentFragment(mStudyCommentAdapter.getItem(position - 1));
				}
			}
		});
	}

	/**
	 * The header is added only when there is at least one comment. With 5 or more, the list
	 * switches to click-for-more with the count as footer text, e.g. 7 gives footer "7"; below 5,
	 * click-more is turned off. Pull-to-load stays disabled either way.
	 */
	private void clickMoreView(int num) {
		if (num > 0) {
			// Removing first keeps a second call for the same header (a new comment) from adding
			// it twice.
			mListViewPl.removeHeaderView(mPlHeader);
			mListViewPl.addHeaderView(mPlHeader);
			mListViewPl.setDivider(getResources().getDrawable(R.drawable.main_fg));
		}
		if (num >= 5) {
			mListViewPl.setIsClickMore(true);
			mListViewPl.setPullLoadEnable(false);
			mListViewPl.setFootText(String.valueOf(num));
		} else {
			mListViewPl.setIsClickMore(false);
			mListViewPl.setPullLoadEnable(false);
		}
	}

	private void initXgKc(final List<StudyKcListBean> data) {
		// On a null or empty list mStudyCourseAdapter stays null, so the related-course tap shows
		// a toast instead of scrolling.
		if (data == null || data.size() == 0)
			return;
		mStudyCourseAdapter = new StudyCourseAdapter(this);
		View xgHeader = getLayoutInflater().inflate(R.layout.study_detail_xg_head, null);
		mListViewXg.setSelector(R.drawable.white_gray_select);
		mListViewXg.setBackgroundColor(getResources().getColor(android.R.color.white));
		mListViewXg.addHeaderView(xgHeader);
		mListViewXg.setAdapter(mStudyCourseAdapter);
		mListViewXg.setPullRefreshEnable(false);
		mListViewXg.setPullLoadEnable(false);
		mStudyCourseAdapter.addData(data);
		mListViewXg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ((position - 1) != -1) {
					Intent in = new Intent();
					// Same one-row shift as the comment list: position 0 is ignored and position n
					// opens course n-1.
					in.putExtra("id", mStudyCourseAdapter.getItem(position - 1).getID());
					startMyActivity(in, StudyKcDetailActivity.class);
				}
			}
		});
	}

	/**
	 * The time and view count are filled into detail_txt_time; a non-empty source is put in front
	 * as "来源：<source> ".
	 */
	private void setTitleData(String title, String time, int view, String source) {
		mTitle.setText(title);
		String temp = String.format(getResources().getString(R.string.detail_txt_time), time, view);
		if (!StringUtil.isEmptyString(source)) {
			temp = "来源：" + source + " " + temp;
		}
		mTime.setText(temp);
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyNewsDetailBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.NEWS + "/" + mId, mTypeToken,
				"NEWS_DETAIL");
		isVisableView(3);
	}

	@Override
	protected void emptyLayoutClick() {
		requestData();
		super.emptyLayoutClick();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.detail_fav_root_id:
			// The root's tag holds the current favourite state, set in success and
			// addFavCallSuccess; the request asks for the opposite. The root only becomes visible
			// in success.
			boolean isfav = (Boolean) v.getTag();
			addFavRequest(mId, "News", !isfav);
			break;
		case R.id.pl_send_edittext_id:
			ShowCommentFragment(null);
			break;
		case R.id.pl_num_root_click_id:
			// When no comments have loaded there is nothing to scroll to, so a toast is shown
			// instead.
			if (mStudyCommentAdapter == null || mStudyCommentAdapter.getCount() == 0) {
				DebugUntil.createInstance().toastStr("客官，还没人点评哦！");
				return;
			}
			scrollToYPosition(mListViewPl);
			break;
		case R.id.detail_shared_root_id:
			// The description stored in mTime's tag is the share text, so sharing does nothing
			// until success has run.
			if (mTime.getTag() != null)
				sharedApplication(mTitle.getText().toString(), mTime.getTag().toString(),
						"http://www.studyapp.example/news/" + mId, "");
			break;
		case R.id.detail_xgkc_root_id:
			if (mStudyCourseAdapter == null || mStudyCourseAdapter.getCount() == 0) {
				DebugUntil.createInstance().toastStr("客官，该资讯暂无相关课程哦！");
				return;
			}
			scrollToYPosition(mListViewXg);
			break;
		default:
			break;
		}
		super.click(v);
	}

	private void scrollToYPosition(final View v) {
		// Posting runs the scroll after work already queued on the view, so getTop is read from
		// the current layout.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				int num = v.getTop();
				mScrollView.smoothScrollTo(0, num);
			}
		});
	}

	@Override
	protected void addFavCallSuccess(boolean fav) {
		if (fav) {
			DebugUntil.createInstance().toastStr("收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.zx_detail_fav);
		} else {
			DebugUntil.createInstance().toastStr("取消收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.zx_detail_fav_not);
		}
		// Updating the tag makes the next tap request the opposite state again.
		findViewById(R.id.detail_fav_root_id).setTag(fav);
	}

	@Override
	public void success(StudyNewsDetailBean data) {
		// With null data nothing is filled in and the favourite button stays hidden.
		if (data != null) {
			findViewById(R.id.detail_fav_root_id).setVisibility(View.VISIBLE);
			isVisableView(0);
			setTitleData(data.getTitle(), AppConfig.getFormatTime(data.getIntime(), "yyyy-MM-dd"), data.getView(),
					data.getSource());
			mTitle.setTag(data.getTitle());
			mTime.setTag(data.getDescription());
			mMyAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getContent())));
			mMyAppWebView.setTag(data.getCommentCount());
			if (data.isIsCollection()) {
				findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.zx_detail_fav);
			}
			// The count badge is shown only for a positive count.
			if (data.getCommentCount() > 0) {
				findViewById(R.id.detail_pl_num).setVisibility(View.VISIBLE);
				mPlNum.setText(String.valueOf(data.getCommentCount()));
			}
			findViewById(R.id.detail_fav_root_id).setTag(data.isIsCollection());
			initXgKc(data.getCourse());
		}
		super.success(data);
	}

	@Override
	protected void addCommentSuccess(StudyCommentListBean data) {
		DebugUntil.createInstance().toastStr("评论成功！");
		// sent before the comment list has loaded, or after it failed: the list is set up here
		if (mStudyCommentAdapter == null)
			initCommentView();
		if (mPlHeader != null) {
			// The count tag and the header text are raised together so a later initCommentView
			// shows the same number.
			int num = (Integer) (mMyAppWebView.getTag()) + 1;
			mMyAppWebView.setTag(num);
			TextView txt = (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
			txt.setText(String.valueOf(num));
			clickMoreView(num);
		}
		// The returned comment is given the locally stored face and nick so it renders like the
		// loaded comments.
		StudyCommentUserBean user = new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);
		mStudyCommentAdapter.addCommentItem(data);
		super.addCommentSuccess(data);
	}

	@Override
	protected void commentListSuccess(List<StudyCommentListBean> data) {
		// initCommentView builds a fresh adapter and header on each call, so a repeated load
		// replaces the list instead of adding to it.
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
		dissmisCommentFragment();
		// The fragment is dismissed first, then its first argument is sent as the comment text for
		// this article.
		sendCommendRequest(mId, "News", data[0]);
	}
}
