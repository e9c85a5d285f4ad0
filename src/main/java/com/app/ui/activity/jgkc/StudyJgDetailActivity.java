/*
 * Shows one business record fetched by the "id" extra: a GET request fills the name, rating,
 * address, image, introduction HTML, banner slider and course list, and then the business's
 * comments are loaded. View tags carry state between the response handlers and the click handler.
 * The web view tag holds the comment count, the favourite button tag holds a Boolean, the address
 * tag holds "lat:long" and the call button tag holds the phone number. init must set the starting
 * tags before requestData, because later code casts them without null checks. Scroll callbacks
 * keep a sticky view pinned against a placeholder.
 */
package com.app.ui.activity.jgkc;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyJgDetailBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.chat.StudyChatMainActivity;
import com.app.ui.activity.map.AppBaiDuMapActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.adapter.information.StudyCommentAdapter;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.view.IosMyScrollView;
import com.app.ui.view.listscroll.MoreXListView;
import com.app.ui.view.webview.MyAppWebView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyJgDetailActivity extends MyBaseActivity<StudyJgDetailBean> implements IosMyScrollView.Callbacks, OnArticleSelectedListener {

	/**
	 * Business id from the launching intent, reused in the request URL, the comment list tag,
	 * favourite, comment and chat requests.
	 */
	private String mID;
	private MoreXListView mListViewPl;
	private MyAppWebView mMyAppWebView;
	private StudyCommentAdapter mStudyCommentAdapter;
	private IosMyScrollView mObservableScrollView;
	private View mStickyView;
	/**
	 * Comment list header, inflated again on every initCommentView call.
	 */
	private View mPlHeader;
	private MoreXListView mListViewXg;
	private StudyCourseAdapter mStudyCourseAdapter;
	/**
	 * Its top position is the lowest translation the sticky view may take.
	 */
	private View mPlaceholderView;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_detail_jg_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void init() {
		mID = getIntent().getStringExtra("id");
		mObservableScrollView = (IosMyScrollView) findViewById(R.id.scroll_view);
		mObservableScrollView.setCallbacks(this);
		mStickyView = findViewById(R.id.sticky);
		mPlaceholderView = findViewById(R.id.placeholder);
		// Runs onScrollChanged after every layout pass, so the sticky view follows the placeholder
		// even when the user has not scrolled.
		mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				onScrollChanged(mObservableScrollView.getScrollY());
			}
		});

		mListViewPl = findView(this, R.id.news_detail_pl_list_id);
		mListViewXg = findView(this, R.id.news_detail_xg_list_id);
		mMyAppWebView = findView(this, R.id.news_detail_webview);
		// Starts the comment count at 0 so the Integer casts in initCommentView and
		// addCommentSuccess work before any response arrives.
		mMyAppWebView.setTag(0);
		// Boolean false so the cast in click works before the detail response marks the business
		// as a favourite.
		findViewById(R.id.detail_fav_id).setTag(false);

		requestData();
	}

	@Override
	protected void requestData() {
		// The tool and type token are created once, so a retry from the empty layout reuses them.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<StudyJgDetailBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyJgDetailBean>() {
			};
		}
		// Request tagged "JG_DETAIL"; for id "42" the URL is HttpUrls.Business + "/42".
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Business + "/" + mID, mTypeToken, "JG_DETAIL");
		// Sets state 3 when the request is sent; success later sets 0 and failed sets 2.
		isVisableView(3);
	}

	@Override
	public void success(StudyJgDetailBean data) {
		// The favourite bar is shown even when the response body is null.
		findViewById(R.id.detail_fav_root_id).setVisibility(View.VISIBLE);
		isVisableView(0);
		if (data != null) {
			TextView name = findView(this, R.id.detail_jg_name_id);
			RatingBar zg = findView(this, R.id.jg_item_bar_id);
			TextView area = findView(this, R.id.detail_jg_area_id);
			ImageView img = findView(this, R.id.detail_jg_img_id);

			name.setText(data.getName());
			zg.setRating(data.getStar());
			StudyAreaBean buss = data.getCoordinate();
			if (buss != null) {
				area.setText(buss.getAddress());
				// If the coordinate is null, this tag stays null and the address click shows a
				// toast instead of opening the map.
				findViewById(R.id.detail_jg_area_id).setTag(buss.getLat() + ":" + buss.getLong());
			}
			StudyTwoApplication.display(HttpUrls.PRIMARY_URL + data.getFace(), img);
			// The face path on the name view and the introduction on the rating bar are read back
			// when sharing.
			name.setTag(data.getFace());
			zg.setTag(data.getIntroduction());
			findViewById(R.id.detail_jg_call_id).setTag(data.getTel());
			mMyAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getIntroduction())));
			// The comment count is stored here and read later by initCommentView.
			mMyAppWebView.setTag(data.getCommentCount());

			// KC LIST
			if (data.getCourse() != null) {
				// initXgKc adds a header each time it runs, and it is only called from here.
				initXgKc();
				mStudyCourseAdapter.addData(data.getCourse());
			}
			// BANNER
			setIndicatorLayoutView(data.getBanner());
			// isCollection
			if (data.isIsCollection()) {
				findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.fav_have_bg);
				// A true tag makes the next click send an unfavourite request.
				findViewById(R.id.detail_fav_id).setTag(true);
			}
		}

		super.success(data);

		// Requested only after the detail arrives; the result comes back in commentListSuccess.
		getCommentList("Business", mID);

		// After 500 ms the scroll view is sent back to the top, posted so it runs after pending
		// layout of the newly filled content.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mObservableScrollView.post(new Runnable() {
					public void run() {
						mObservableScrollView.scrollTo(0, 0);
					}
				});
			}
		}, 500);

	}

	private void setIndicatorLayoutView(String[] face) {
		// With no banner paths the indicator stays hidden.
		if (face == null || face.length == 0)
			return;
		InfiniteIndicatorLayout mIndicaor = findView(this, R.id.infinite_anim_circle);
		mIndicaor.setVisibility(View.VISIBLE);
		DefaultSliderView textSliderView;
		for (String string : face) {
			textSliderView = new DefaultSliderView(this);
			textSliderView.showImageResForEmpty(R.drawable.default_main_advert_bg);
			textSliderView.showImageResForError(R.drawable.default_main_advert_bg);
			// Each path gets the PRIMARY_URL prefix; the default advert drawable covers both empty
			// and failed loads.
			textSliderView.image(HttpUrls.PRIMARY_URL + string).setScaleType(BaseSliderView.ScaleType.CenterCrop);
			mIndicaor.addSlider(textSliderView);
		}
		mIndicaor.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
		mIndicaor.setStopScrollWhenTouch(true);
		mIndicaor.setScrollDurationFactor(2);
		// Auto-scrolls every 5000 ms and pauses while touched.
		mIndicaor.setInterval(5000);
		mIndicaor.startAutoScroll();
	}

	private void initCommentView() {
		// a header from an earlier call goes first, so the list never holds two
		mListViewPl.removeHeaderView(mPlHeader);
		mPlHeader = getLayoutInflater().inflate(R.layout.study_detail_pl_head, null);
		final int num = (Integer) mMyAppWebView.getTag();
		TextView txt = (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
		txt.setText(num + "");
		// The header is attached only when the count is above zero.
		clickMoreView(num);

		// A new adapter on every call means a fresh comment load replaces any items added earlier.
		mStudyCommentAdapter = new StudyCommentAdapter(this);
		// For id "42" the list tag is "Business:42".
		mListViewPl.setTag("Business:" + mID);
		mListViewPl.setPullRefreshEnable(false);
		mListViewPl.setAdapter(mStudyCommentAdapter);
		mListViewPl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored, and row n maps to adapter item n - 1.
				if ((position - 1) == -1)
					return;
				ShowCommentFragment(mStudyCommentAdapter.getItem(position - 1));
			}
		});
	}

	private void initXgKc() {
		mStudyCourseAdapter = new StudyCourseAdapter(this);
		View xgHeader = getLayoutInflater().inflate(R.layout.study_detail_xg_head, null);
		TextView txt = (TextView) xgHeader.findViewById(R.id.detail_pl_txt_id);
		txt.setText("开设课程");
		// The header is always added here, so for example row 3 opens the course at adapter index
		// 2.
		mListViewXg.addHeaderView(xgHeader);
		mListViewXg.setSelector(R.drawable.white_gray_select);
		mListViewXg.setBackgroundColor(getResources().getColor(android.R.color.white));
		mListViewXg.setAdapter(mStudyCourseAdapter);
		mListViewXg.setPullRefreshEnable(false);
		// Both pull actions are off; the full course list comes from the detail response.
		mListViewXg.setPullLoadEnable(false);

		mListViewXg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ((position - 1) == -1)
					return;
				Intent in = new Intent();
				in.putExtra("id", mStudyCourseAdapter.getItem(position - 1).getID());
				startMyActivity(in, StudyKcDetailActivity.class);
			}
		});
	}

	/**
	 * For a positive count, the header is removed and then added again, so it never appears twice.
	 * A count of 5 or more turns on click-more, e.g. 4 leaves it off and 5 turns it on. Pull-load
	 * stays disabled in both cases.
	 */
	private void clickMoreView(int num) {
		if (num > 0) {
			mListViewPl.removeHeaderView(mPlHeader);
			mListViewPl.addHeaderView(mPlHeader);
			mListViewPl.setDivider(getResources().getDrawable(R.drawable.main_fg));
		}
		if (num >= 5) {
			mListViewPl.setIsClickMore(true);
			mListViewPl.setPullLoadEnable(false);
		} else {
			mListViewPl.setIsClickMore(false);
			mListViewPl.setPullLoadEnable(false);
		}
	}

	@Override
	protected void emptyLayoutClick() {
		// Retrying after an error resends the detail request.
		requestData();
		super.emptyLayoutClick();
	}

	@Override
	protected void addCommentSuccess(final StudyCommentListBean data) {
		DebugUntil.createInstance().toastStr("评论成功！");
		// sent before the comment list has loaded, or after it failed: the list is set up here
		if (mStudyCommentAdapter == null)
			initCommentView();
		if (mPlHeader != null) {
			// Increments the stored count, e.g. 4 becomes 5, which also turns on click-more
			// through clickMoreView.
			int num = (Integer) mMyAppWebView.getTag() + 1;
			mMyAppWebView.setTag(num);
			TextView txt = (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
			txt.setText(num + "");
			clickMoreView(num);
		}

		// Attaches the stored face and nick of the current user to the new comment before it is
		// inserted into the list.
		StudyCommentUserBean user = new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);

		mStudyCommentAdapter.addCommentItem(data);

		super.addCommentSuccess(data);
	}

	@Override
	protected void commentListSuccess(List<StudyCommentListBean> data) {
		// Rebuilds the header and adapter on each load before adding the items.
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
	public void click(View v) {
		switch (v.getId()) {
		case R.id.detail_fav_id:
			// Sends the opposite of the stored state; addFavCallSuccess then stores the confirmed
			// state.
			boolean isfav = (Boolean) v.getTag();
			addFavRequest(mID, "Business", !isfav);
			break;
		case R.id.shared_click_id:
			TextView title = findView(this, R.id.detail_jg_name_id);
			View zg = findView(this, R.id.jg_item_bar_id);
			// Shares the title text, the introduction from the rating tag and the face path from
			// the name tag, using empty strings for missing tags.
			sharedApplication(title.getText().toString(), zg.getTag() == null ? "" : zg.getTag().toString(), "http://www.sample-school.example/business/" + mID,
					title.getTag() == null ? "" : title.getTag().toString());
			break;
		case R.id.detail_jg_call_id:
			String call = (String) v.getTag();
			// An empty number shows a toast and returns early, so super.click is skipped.
			if (StringUtil.isEmptyString(call)) {
				DebugUntil.createInstance().toastStr("电话号码无效！");
				return;
			}
			AppConfig.callPhone(this, call);
			break;
		case R.id.detail_jg_area_id:
			if (v.getTag() == null) {
				DebugUntil.createInstance().toastStr("地图坐标不完整");
				return;
			}
			// Splits "lat:long" into two parts, which are parsed as doubles.
			String[] tags = ((String) v.getTag()).split(":");
			Intent map = new Intent();
			map.putExtra("lat", Double.valueOf(tags[0]));
			map.putExtra("lon", Double.valueOf(tags[1]));
			startMyActivity(map, AppBaiDuMapActivity.class);
			break;
		case R.id.jg_detail_xpl:
			// Null opens the fragment for a new comment rather than for an existing one.
			ShowCommentFragment(null);
			break;
		case R.id.detail_zxzx_click_id:
			// Chat requires a login; otherwise the login screen opens.
			if(SharedPreferencesUtil.getInstance().getIsLogin()){
				Intent in = new Intent();
				in.putExtra("id", mID);
				startMyActivity(in, StudyChatMainActivity.class);
			} else{
				startMyActivity(StudyUserLoginActivity.class);
			}
			break;
		}
		// Reached for every id except the two early returns above.
		super.click(v);
	}

	@Override
	protected void addFavCallSuccess(boolean fav) {
		if (fav) {
			DebugUntil.createInstance().toastStr("收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.fav_have_bg);
		} else {
			DebugUntil.createInstance().toastStr("取消收藏成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.new_fav);
		}
		// Stores the confirmed state so the next click toggles from it.
		findViewById(R.id.detail_fav_id).setTag(fav);
	}

	@Override
	public void onArticleSelected(String... data) {
		dissmisCommentFragment();
		// data[0] is the entered text; the server result arrives in addCommentSuccess.
		sendCommendRequest(mID, "Business", data[0]);
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// The view stays at the placeholder top until the scroll passes it, then follows. With top
		// 300, scrollY 120 gives 300, and scrollY 450 gives 450, which keeps it pinned at the
		// visible top.
		mStickyView.setTranslationY(Math.max(mPlaceholderView.getTop(), scrollY));
	}

	/**
	 * Empty, since only scroll changes affect the sticky view.
	 */
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent() {
	}
}
