/*
 * Shows one course's detail page, fetched by the id passed in the launching Intent, and handles
 * the page's actions: follow, share, chat, the institution page, the map, calling, commenting,
 * claiming a coupon and signing up. requestData issues the detail GET, and success fills the views
 * and then asks for the comment list, whose result arrives in commentListSuccess. Views double as
 * shared state through their tags. The favourite button holds the follow flag, the web view holds
 * the comment count, and other views hold the phone number, coordinates and institution id that
 * click reads later. Scroll callbacks pin a sticky header once the user scrolls past its
 * placeholder.
 */
package com.app.ui.activity.jgkc;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.news.StudyNewsListBean;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.policy.StudyOrderRequestBean;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcDetailBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.chat.StudyChatMainActivity;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.map.AppBaiDuMapActivity;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.adapter.information.StudyCommentAdapter;
import com.app.ui.adapter.information.StudyInformationAdapter;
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

public class StudyKcDetailActivity extends
		MyBaseActivity<StudyKcDetailBean> implements IosMyScrollView.Callbacks,
		OnArticleSelectedListener {
	private View mPlaceholderView;
	private IosMyScrollView mObservableScrollView;
	private View mStickyView;
	private MoreXListView mListViewPl;
	private MoreXListView mListViewXg;
	private StudyInformationAdapter mStudyInformationAdapter;
	private StudyCommentAdapter mStudyCommentAdapter;
	private MyAppWebView mMyAppWebView;
	private View mPlHeader;
	private String mId;

	/**
	 * Tags are seeded here before any data arrives. The web view starts with a comment count of 0
	 * and the favourite button with false, so the casts in initCommentView and click never meet a
	 * null tag.
	 */
	@Override
	protected void init() {
		mId = getIntent().getStringExtra("id");
		findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.gz_add);
		mObservableScrollView = (IosMyScrollView) findViewById(R.id.scroll_view);
		mObservableScrollView.setCallbacks(this);
		mStickyView = findViewById(R.id.sticky);
		mPlaceholderView = findViewById(R.id.placeholder);
		// Runs on every layout pass, not just once, so the sticky view is re-positioned whenever
		// content height changes, for example after the web view or the lists fill in.
		mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				onScrollChanged(mObservableScrollView.getScrollY());
			}
		});
		mListViewPl = findView(this, R.id.news_detail_pl_list_id);
		mListViewXg = findView(this, R.id.news_detail_xg_list_id);
		// Both lists sit inside the scroll view; leaving them unfocusable keeps them from taking
		// focus and jumping the scroll position.
		mListViewPl.setFocusable(false);
		mListViewXg.setFocusable(false);
		mMyAppWebView = findView(this, R.id.news_detail_webview);
		mMyAppWebView.setTag(0);
		findViewById(R.id.detail_fav_id).setTag(false);
		requestData();
	}
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_detail_kc_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void requestData() {
		// The request tool and type token are built only once, so retries through emptyLayoutClick
		// reuse them; each call issues a fresh GET for this course id tagged "KC_DETAIL".
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<StudyKcDetailBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyKcDetailBean>(){};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Course + "/"+mId,mTypeToken, "KC_DETAIL");
		isVisableView(3);
	}

	/**
	 * Picks one of three coupon labels by index: 0 is claimable, 1 is claimed and 2 is none. An
	 * index of 3 or more shows the first label, but because it is above 0 the button is still
	 * disabled. Any state above 0 disables the button and swaps its background.
	 */
	private void initLhView(int ljtype){
		TextView lj = findView(this, R.id.kc_detail_lq_id);
		String arrs[] = new String[]{"有可领券","已领完","无券可领"};
		lj.setText(arrs [ljtype < arrs.length ? ljtype : 0]);
		lj.setVisibility(View.VISIBLE);
		if(ljtype > 0 ){
			lj.setEnabled(false);
			lj.setBackgroundResource(R.drawable.kc_detail_ylq);
		}
	}
	
	@Override
	public void success(StudyKcDetailBean data) {
		findViewById(R.id.detail_fav_root_id).setVisibility(View.VISIBLE);
		isVisableView(0);
		getCommentList("Course", mId);
		if(data != null ){  
			TextView title = findView(this, R.id.kc_detail_txt_1);
			TextView price = findView(this, R.id.kc_detail_txt_2);
			TextView yh = findView(this, R.id.kc_detail_txt_3);
			TextView zsrs = findView(this, R.id.detail_kc_zs_num_id);
			TextView bmrs = findView(this, R.id.detail_kc_bm_num_id);
			TextView offtime = findView(this, R.id.detail_kc_offline_time_id);
			ImageView img = findView(this, R.id.detail_jg_img_id);
			TextView tiltle1 =  findView(this, R.id.kc_detail_txt_6);
			TextView zks =  findView(this, R.id.kc_detail_txt_7);
			TextView area =  findView(this, R.id.kc_detail_txt_8);
			/////////////////////////////////动态得到领取信息
			initLhView(data.getReceive());
			
			title.setText(data.getTitle()); 
			price.setText("￥" +
			 AppConfig.formatStringZero(data.getPrice()+""));
			// The discount arrives as a whole number that is divided by ten. For example 85 gives
			// 8.5, whose string "8.5" is formatted into the discount text; 0 hides the line.
			int discount = data.getDiscount();
			float bfb = discount/10f;
			if(bfb == 0f){
				yh.setVisibility(View.GONE);
			}else{
				yh.setText(getResources().getString
						(R.string.discount_txt_id, 
								AppConfig.formatStringZero(bfb+"")));
			}
			////////保障
			int protect = data.getProtect();
			// bfb is reused here for the protection ratio. For example, protect 30 gives 3.0, and
			// bfb*10 below passes "30.0" to formatStringZero for the three percentage labels.
			bfb = protect/10f;
			String temp1 = "招生人数："+data.getRecruit();
			String temp2 = "已报名人数："+data.getJoin();
			String temp3 =  "截止时间："+AppConfig.getFormatTime(data.getClosingTime(),"yyyy-MM-dd");
			// The start offsets 5, 6 and 5 equal the lengths of the three Chinese labels, so only
			// the value after each label is coloured.
			zsrs.setText(AppConfig.textViewColor
					(this, temp1, R.color.yellow_bg_color, 5,temp1.length()));
			bmrs.setText(AppConfig.textViewColor
					(this, temp2, R.color.yellow_bg_color, 6,temp2.length()));
			offtime.setText(AppConfig.textViewColor
					(this, temp3, R.color.yellow_bg_color, 5,temp3.length()));
			
			StudyBusinessBean bussness = data.getBusiness();
			if(bussness != null){ 
				findViewById(R.id.detail_kc_area_root_id).setVisibility(View.VISIBLE); 
				// The phone number, the "lat:long" coordinate string and the institution id are
				// stored as tags here and read back in click; without a business none are set.
				findViewById(R.id.call_root_id).setTag(bussness.getTel());
				StudyTwoApplication.display(HttpUrls.PRIMARY_URL+bussness.getFace(), img);
				tiltle1.setText(bussness.getName());
				zks.setText("共"+ bussness.getCourseCount()+"课程"+"（点击进入机构首页）");
				//课程地址
				StudyAreaBean coordinate = bussness.getCoordinate();
				if(coordinate != null){ 
					area.setText(coordinate.getAddress()); 
					area.setTag(coordinate.getLat()+":"+coordinate.getLong());
				}  
				//跳转机构详情
				findViewById(R.id.kc_detail_ck_click_root_id).setTag(bussness.getID());
				findViewById(R.id.detail_zxzx_click_id).setTag(bussness.getID());
			}else{ 
				// With no institution block shown, the comment title gets a larger top margin to
				// take up the space.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)findViewById(R.id.detail_pl_txt_id).getLayoutParams();
				lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.space_85);
				findViewById(R.id.detail_pl_txt_id).setLayoutParams(lp);
			}

			setIndicatorLayoutView(data.getBanner());
			title.setTag(data.getFace());
			mMyAppWebView.loadTextToHtml(AppConfig.webViewImgAuto(AppConfig.getStringToImg(data.getIntroduction())));
			price.setTag(data.getIntroduction());
			// The comment count is kept on the web view's tag; initCommentView reads it, and
			// addCommentSuccess increments it.
			mMyAppWebView.setTag(data.getCommentCount());
			if(data.isIsCollection())
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.gz_del);
			
			// The follow flag stored here is what click negates when the user taps the favourite
			// button.
			findViewById(R.id.detail_fav_id).setTag(data.isIsCollection());
			initXgKc(data.getNews());
			
			ViewTreeObserver vto = offtime.getViewTreeObserver(); 
			// The listener removes itself on its first call, so it runs once. It uses the deadline
			// text's measured width to push the insurance badge left: its right margin is space_8
			// plus that width. Returning true lets the frame draw.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					offtime.getViewTreeObserver().removeOnPreDrawListener(this);
					int width = offtime.getMeasuredWidth();
					RelativeLayout view = findView(StudyKcDetailActivity.this
							, R.id.policy_bdbl_root_id);
					view.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
					lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_8)
							+width;
					view.setLayoutParams(lp);
					return true;
				}
			});
			TextView bdTop = findView(this, R.id.policy_bdbl_top_id);
			TextView bdCenter = findView(this, R.id.policy_bdbl_center_id);
			TextView bdButtom = findView(this, R.id.policy_bdbl_buttom_id); 
			bdTop.setText(AppConfig.formatStringZero((bfb*10)+"")+"%");
			bdCenter.setText(AppConfig.formatStringZero((bfb*10)+"")+"%保单");
			bdButtom.setText(AppConfig.formatStringZero((bfb*10)+"")+"%");
			
			if(!data.isRelease()){
				TextView click = findView(this, R.id.kc_detail_zxbm); 
				click.setEnabled(false);
				click.setBackgroundColor(getResources().getColor(R.color.gray_my));
			} 
		}
		
		// After 500 ms the scroll view is sent back to the top, undoing any scroll caused while
		// the web view and lists were filling in.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mObservableScrollView.post(new Runnable() {
					@Override
					public void run() {
						mObservableScrollView.scrollTo(0, 0);
					}
				});
			}
		}, 500);
		
		
		super.success(data);
	}
	 
	private void setIndicatorLayoutView(
			String[] face) {
		// A null or empty banner array leaves the carousel hidden.
		if(face == null || face.length == 0)
			return;
		InfiniteIndicatorLayout layout  =
				findView(this, R.id.infinite_anim_circle);
		layout.setVisibility(View.VISIBLE);
		// Each banner path becomes one slide loaded from the base URL, with the default advert
		// image shown when the path is empty or the image fails.
		for(String string : face){
			//init indicator
			DefaultSliderView textSliderView = new DefaultSliderView(this);
			textSliderView
					.showImageResForEmpty(R.drawable.default_main_advert_bg);
			textSliderView
					.showImageResForError(R.drawable.default_main_advert_bg);
			textSliderView
					.image(HttpUrls.PRIMARY_URL + string)
					.setScaleType(BaseSliderView.ScaleType.CenterCrop);
			layout.addSlider(textSliderView);
		}
		layout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
		layout.setStopScrollWhenTouch(true);
		layout.setScrollDurationFactor(2.0); // make automatic scroll more durable
		layout.setInterval(5000L); // automatic scroll interval
		layout.startAutoScroll();
	}

	private void initCommentView() {
		// a header from an earlier call goes first, so the list never holds two
		mListViewPl.removeHeaderView(mPlHeader);
		mPlHeader = getLayoutInflater().inflate(R.layout.study_detail_pl_head, null);
		// The count comes from the web view tag, seeded to 0 in init and set from the detail data
		// in success.
		int num = (Integer)mMyAppWebView.getTag();

		TextView txt =  (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
		txt.setText(num+"");
		
		clickMoreView(num);
		
		// A new adapter is made on each call, so earlier comments are dropped and replaced by the
		// data passed next.
		mStudyCommentAdapter = new StudyCommentAdapter(this);
		mListViewPl.setTag("Course"+":"+mId);
		mListViewPl.setPullRefreshEnable(false);
		mListViewPl.setAdapter(mStudyCommentAdapter);
		
		mListViewPl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header, so only taps on the rows below it open the comment
				// fragment with that row's item.
				if(position - 1 != -1)
					ShowCommentFragment(mStudyCommentAdapter.getItem(position - 1));
			}

		});
		 
	}
	
	private void initXgKc(List<StudyNewsListBean> data){
		// Nothing is shown when there is no related news; otherwise the list gets a header, a
		// white background and no pull refresh or load-more.
		if(data == null || data.size() == 0)
			return;
		mStudyInformationAdapter = new StudyInformationAdapter(this);
		View xgHeader = getLayoutInflater().inflate(R.layout.study_detail_xg_head, null);
		((TextView) xgHeader.findViewById(R.id.detail_pl_txt_id)).setText("相关资讯");
		mListViewXg.setSelector(R.drawable.white_gray_select);
		mListViewXg.setBackgroundColor(getResources().getColor(android.R.color.white));
		mListViewXg.addHeaderView(xgHeader);
		mListViewXg.setAdapter(mStudyInformationAdapter);
		mListViewXg.setPullRefreshEnable(false);
		mListViewXg.setPullLoadEnable(false);
		mStudyInformationAdapter.addData(data);
		mListViewXg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Row positions are shifted by one for the header; a tapped row opens the news
				// detail with that item's id.
				if(position - 1 != -1){ 
					Intent in = new Intent();
					in.putExtra("id", mStudyInformationAdapter.getItem(position - 1).getID());
					startMyActivity(in, StudyInformationDetailActivity.class);
				}
			}
		});
	}
	
	@Override
	protected void emptyLayoutClick() {
		requestData();
		super.emptyLayoutClick();
	}
	
	/**
	 * 完成后续界面的刷新功能
	 */
	@Override
	protected void addCommentSuccess(StudyCommentListBean data) {
		DebugUntil.createInstance().toastStr("评论成功！");
		// sent before the comment list has loaded, or after it failed: the list is set up here
		if (mStudyCommentAdapter == null)
			initCommentView();
		if(mPlHeader != null){
			// The count is bumped and written back to the tag, so later comments keep counting
			// from the new value.
			int num = (Integer)mMyAppWebView.getTag()+1;
			
			mMyAppWebView.setTag(num);
			
			TextView txt =  (TextView) mPlHeader.findViewById(R.id.detail_pl_num_id);
			txt.setText(num+"");
			
			clickMoreView(num);
		} 
		// The server reply is given the local user's face and nick from preferences before being
		// added to the list.
		StudyCommentUserBean user = new StudyCommentUserBean();
		user.setFace(SharedPreferencesUtil.getInstance().getUserFace());
		user.setNick(SharedPreferencesUtil.getInstance().getUserNick());
		data.setUser(user);
		mStudyCommentAdapter.addCommentItem(data);
		super.addCommentSuccess(data);
	}
	 
	private void clickMoreView(int num){
		// The header is only attached once there is at least one comment; it is removed first so
		// it is never added twice.
		if(num > 0){
			mListViewPl.removeHeaderView(mPlHeader);
			mListViewPl.addHeaderView(mPlHeader);
			mListViewPl.setDivider(getResources().getDrawable(R.drawable.main_fg));
		}
		//是否加载更多
		if(num >=  5){
			mListViewPl.setIsClickMore(true);
			mListViewPl.setPullLoadEnable(false); 
			mListViewPl.setFootText(num+"");
		}else{
			mListViewPl.setIsClickMore(false);
			mListViewPl.setPullLoadEnable(false); 
		}
	}
	
	@Override
	protected void commentListSuccess(List<StudyCommentListBean> data) {
		// Rebuilds the header and adapter from the current count, then fills in the loaded
		// comments.
		initCommentView();
		mStudyCommentAdapter.addData(data);
		super.commentListSuccess(data);
	}
	
	@Override
	public void failed(VolleyError error) {
		// Switches to visibility state 2 before the base class handles the error.
		isVisableView(2);
		super.failed(error);
	}
	
	@Override
	public void onArticleSelected(String... data) {
		// The first value is taken as the comment text and posted against this course.
		dissmisCommentFragment();
		sendCommendRequest(mId,"Course", data[0]);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.detail_fav_id:
			// The tag holds the current follow state, so sending its negation toggles it;
			// addFavCallSuccess stores the new state.
			boolean isfav = (Boolean) v.getTag();
			addFavRequest(mId, "Course", !isfav);
			break;
		case R.id.shared_click_id:
			TextView title = findView(this, R.id.kc_detail_txt_1);
			TextView price = findView(this, R.id.kc_detail_txt_2);
			// Shares the title, the introduction kept on the price tag and the course page URL,
			// plus the cover image path kept on the title tag; a missing tag becomes an empty
			// string.
			sharedApplication(title.getText().toString(),
					price.getTag() == null?"":price.getTag().toString(), "http://www.studyapp.example/course/"+mId,
					title.getTag() == null?"":title.getTag().toString());
			break;
		case R.id.detail_zxzx_click_id:
			// Chat needs a login; without one the login screen opens instead, and with no
			// institution id nothing happens.
			if(SharedPreferencesUtil.getInstance().getIsLogin()){
				if(v.getTag()!= null){ 
					String jgId = (String) v.getTag();
					Intent in = new Intent();
					in.putExtra("id", jgId);
					startMyActivity(in, StudyChatMainActivity.class); 
				} 
			} else
				startMyActivity(StudyUserLoginActivity.class);
			break;
		case R.id.kc_detail_ck_click_root_id:
			if(v.getTag()!= null){ 
				String jgId = (String) v.getTag();
				Intent intentJg = new Intent();
				intentJg.putExtra("id", jgId);
				startMyActivity(intentJg, StudyJgDetailActivity.class);
			}
			break;
		case R.id.kc_detail_lq_id:
			getLjAdd();
			break;
		case R.id.kc_detail_txt_8:
			// A missing coordinate tag, and likewise an empty phone tag below, return early, so
			// super.click is skipped for those taps.
			if(v.getTag() == null)
				{DebugUntil.createInstance().toastStr("地图坐标不完整");
				return;}
			// The tag is "lat:long". For example, "31.2:121.4" gives 31.2 and 121.4, and an empty
			// part is sent as 0.
			String[] tags = ((String)v.getTag()).split(":");
			Intent map = new Intent();
			map.putExtra("lat", Double .valueOf(!StringUtil.isEmptyString(tags[0]) ? tags[0]:"0") );
			map.putExtra("lon",Double .valueOf(!StringUtil.isEmptyString(tags[1]) ? tags[1]:"0"));
			startMyActivity(map, AppBaiDuMapActivity.class);
			break;
		case R.id.call_root_id:
			String call = (String)v.getTag();
			if(StringUtil.isEmptyString(call)){
				DebugUntil.createInstance().toastStr("电话号码无效！");
				return;
			}
			AppConfig.callPhone(this, call);
			break;
		case R.id.kc_detail_xpl:
			//评论
			ShowCommentFragment(null);
			break;
		case R.id.kc_detail_zxbm: 
			getOrderAdd();
			break;
		default:
			break;
		}
		super.click(v);
	}
	
	private void getOrderAdd(){
		// Signing up uses its own request tool. A POST carrying the course id creates an order,
		// and the returned order is passed on with type 0 to the payment screen. Failures go to
		// the activity's error handling.
		shouCustomProgressDialog();
		HttpRequestTool<StudyOrderDownBean> order = 
				new HttpRequestTool<StudyOrderDownBean>();
		TypeToken<StudyOrderDownBean> orderToken =  new TypeToken<StudyOrderDownBean>(){};
		order.setHttpCallBackUi(new HttpCallBackUi<StudyOrderDownBean>() {
			@Override
			public void success(StudyOrderDownBean data) {
				dissmisCustomProgressDialog();
				Intent in = new Intent();
				in.putExtra("data", data);
				in.putExtra("type", 0);
				startMyActivity(in, StudyPlayDetailActivity.class);
			}
			
			@Override
			public void requestType(String Type) {
			}
			
			@Override
			public void failed(VolleyError error) {
				StudyKcDetailActivity.this.error(error);
			}
		});
		StudyOrderRequestBean bean = new StudyOrderRequestBean();
		bean.setCourseID(mId);
		order.setBodyData(bean);
		order.cloneRequest(Request.Method.POST, HttpUrls.Order, orderToken, "ADD_ORDER");
	}
	
	
	private void getLjAdd(){
		// Claiming a coupon is a GET on this course's Coupon path. On success the coupon button is
		// switched to the claimed state 1, which disables it.
		shouCustomProgressDialog();
		HttpRequestTool<String> order = 
				new HttpRequestTool<String>();
		TypeToken<String> orderToken =  new TypeToken<String>(){};
		order.setHttpCallBackUi(new HttpCallBackUi<String>() {
			@Override
			public void success(String data) {
				dissmisCustomProgressDialog();
				initLhView(1);
			}
			
			@Override
			public void requestType(String Type) {
			}
			
			@Override
			public void failed(VolleyError error) {
				StudyKcDetailActivity.this.error(error);
			}
		});
		order.cloneRequest(Request.Method.GET, HttpUrls.Course + "/"+mId+"/Coupon", orderToken, "ADD_JUAN");
	}
	
	@Override
	protected void addFavCallSuccess(boolean fav) {
		// The icon and tag are updated together, so the next tap on the button sends the opposite
		// state.
		if(fav){
			DebugUntil.createInstance().toastStr("关注成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.gz_del);
		}else {
			DebugUntil.createInstance().toastStr("取消关注成功！");
			findViewById(R.id.detail_fav_id).setBackgroundResource(R.drawable.gz_add);
		}
		findViewById(R.id.detail_fav_id).setTag(fav);
	}

	@Override
	public void onScrollChanged(int scrollY) {
		// The sticky view stays at the placeholder's top until the scroll passes it, then follows
		// the scroll so it stays pinned. For example, with the top at 400, a scroll of 100 gives
		// 400 and a scroll of 600 gives 600.
		mStickyView.setTranslationY(Math.max(mPlaceholderView.getTop(), scrollY));   
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent() {
	}
	 
}
