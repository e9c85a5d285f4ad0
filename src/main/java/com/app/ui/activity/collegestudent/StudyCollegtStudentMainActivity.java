/*
 * Screen where a student picks a major, then browses that major's courses, optionally filtered by
 * one of its certificates. When a major is known (from the intent, the search button after a 3000
 * ms delay, or the restart button), getNetXgzs fetches certificates and requestData fetches
 * courses. Both share one HttpRequestTool and are told apart in success by the tags "xgzs" and
 * "zyxgkc". Certificate replies become clickable tags in a grid whose child order matches the data
 * index. Clicking a tag stores its ID in mCertificateID and refreshes the course list, while mid
 * must be set before either request builds its URL.
 */
package com.app.ui.activity.collegestudent;

import com.app.http.HttpUrls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ObjectAnimator;
import com.shangc.studytwo.R;

import java.util.List;

/****
 * 大学生主页面
 *
 */
@SuppressLint("InflateParams")
public class StudyCollegtStudentMainActivity extends MyRefreshActivity<StudyKcListBean> implements OnArticleSelectedListener,View.OnClickListener{
	private TextView mSelectZyTxt;// 专业选择按钮
	private TextView mSearchSelectZyTxt;// 搜索栏专业选择按钮
	private PopupWindow mPopupWindow;
	/**
	 * Major ID used in both the certificate URL and the specialty course URL; set from the "id"
	 * extra or by onArticleSelected.
	 */
	private String mid;
	private GridLayout mGridLayout;
	/**
	 * Grid index of the highlighted certificate tag; -1 means none, and a click on the same index
	 * is ignored.
	 */
	private int mCurrentPos=-1;
	/**
	 * Course filter for requestData: empty or "-1" loads every course of the major, any other
	 * value loads that certificate's courses.
	 */
	private String mCertificateID;
	/**
	 * Spinner shown during the search delay; built once and canceled when the result view appears.
	 */
	private ObjectAnimator mObjectAnimator;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_college_student_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "大学生";
	}

	@Override
	protected void init() {
		mid=getIntent().getStringExtra("id");
		mSelectZyTxt=findView(this, R.id.college_select_txt_id);
		mSearchSelectZyTxt = findView(this, R.id.college_student_search_txt_id);
		// A major id passed in the intent skips major selection, shows the search and result view
		// at once and loads that major's certificates and courses.
		if(!StringUtil.isEmptyString(mid)){
			initViewVisable(1);
			getNetXgzs();
			onRefresh();
		}else{
			initViewVisable(0);
		}
	}
	/**
	 * The body runs once, guarded by mAdapter: the adapter is created before super.init(), and the
	 * grid is looked up. mGridLayout is assigned only here, so success, noThisData and the click
	 * handlers need this to have run first.
	 */
	private void initViewListView() {
		if (mAdapter == null) {
			mAdapter = new StudyCourseAdapter(this);
			super.init();
			mGridLayout = findView(this, R.id.college_grid_id);
		}
	}
	
	/****
      * 初始化显示分支
      * @param type 0：初始显示； 1、刷新显示
      */
	private void initViewVisable(int type){
		if(type ==0){
			findViewById(R.id.college_zy_select_root_id).setVisibility(View.VISIBLE);
			findViewById(R.id.college_search_root_id).setVisibility(View.GONE);
		}else{
			// Switching to the results view stops the spinner started by the search button.
			if(mObjectAnimator!=null){
				mObjectAnimator.cancel();
			}
			findViewById(R.id.college_zy_select_root_id).setVisibility(View.GONE);
			findViewById(R.id.college_search_root_id).setVisibility(View.VISIBLE);
			initViewListView();
		}
	}

	/***
	 * 专业选择框
	 */
	private void initPopuWindows(View v) {
		// The popup is built once and sized by the first anchor that opens it; later calls only
		// show it again.
		if (null == mPopupWindow) {
			// 设置弹窗类容需要的一些参数
			View popupwindow = LayoutInflater.from(this).inflate(
					R.layout.study_college_student_pupu_layout, null);
			int[] location = new int[2]; // 整型数组用于存放控件的坐标
			v.getLocationInWindow(location); // 获取控件在窗口中的位置坐标
			// The height fills the screen below the anchor: screen 1920, status bar 60, anchor top
			// 300 and anchor height 100 give 1920 - (60 + 300 + 100) = 1460.
			int y = location[1];
			// 设置弹窗类容需要的一些参数
			mPopupWindow = new PopupWindow(popupwindow, v.getWidth(),
					(int) (TDevice.getScreenHeight() - (TDevice
							.getStatuBarHeight() + y + v.getHeight())));
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			// A background is set so outside touches can dismiss the popup, which older Android
			// versions require.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
		}
		// Only the search-bar anchor resets the width, because the popup keeps the size of
		// whichever button opened it first.
		if (v.getId() == R.id.college_student_search_select_id) {
			mPopupWindow.setWidth(v.getWidth());
		}
		mPopupWindow.showAsDropDown(v);
	}
	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Example: mCertificateID "" or "-1" gives Course + "/Specialty/" + mid, while "12" gives
		// Course + "/Certificate/12", each followed by the page suffix.
		String url="";
		if(!StringUtil.isEmptyString(mCertificateID)){
			 if(mCertificateID.equals("-1")){//获取全部课程
				 url=HttpUrls.Course + "/Specialty/"+mid+getCurrentPage(0); 
			 }else{//获取当前证书的课程列表
				 url=HttpUrls.Course + "/Certificate/"+mCertificateID+getCurrentPage(0);
			 }
		}else{
			url=HttpUrls.Course + "/Specialty/"+mid+getCurrentPage(0);
		}
		// success matches the "zyxgkc" tag through mRequestType to send this reply to the course
		// list.
		mHttpRequestTool.cloneRequest(Request.Method.GET, url,
				mTypeToken, "zyxgkc");
		super.requestData();
	}
    
	/***
	 * 获取相关证书数据
	 */
	private void getNetXgzs(){
		// Shares the tool and type token with requestData, and whichever runs first creates them;
		// certificates parse into the same StudyKcListBean list type.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		String url=HttpUrls.Specialty + "/Certificate/"+mid+getCurrentPage(0);
		// Tagged "xgzs" so success builds the tag grid; unlike requestData, it does not call
		// super.requestData().
		mHttpRequestTool.cloneRequest(Request.Method.GET, url,
				mTypeToken, "xgzs");
	}
	/***
	 * 数据请求成功接口
	 */
	@Override
	public void success(List<StudyKcListBean> data) {
		// A null list is ignored; with isRefresh set, a reply also switches to the results view,
		// which stops the spinner.
		if (null != data) {
			if (isRefresh) {
				initViewVisable(1);// 刷新视图
			}
			if(mRequestType.equals("zyxgkc")){
				super.success(data);
				// The grid having tags calls isVisableView(0), the counterpart of noThisData
				// calling isVisableView(1) only while the grid is empty.
				if (mGridLayout.getChildCount() > 0) {// 有数据
	                isVisableView(0);
	            } 
			}else if(mRequestType.equals("xgzs")){
				initCertificateSView(data);
			}
		}
	}
	
	/***
	 * 初始化相关证书标签视图
	 * @param data
	 */
	private void initCertificateSView(List<StudyKcListBean> data){
		// An empty reply returns before removeAllViews, so tags from an earlier major stay on
		// screen.
		if(data==null || data.size()==0){
			return;
		}
		// A "全部" entry with ID "-1" is inserted at index 0 of the caller's list, so tag index 0
		// always means all courses.
		StudyKcListBean tempDa=new StudyKcListBean();
		tempDa.setID("-1");
		tempDa.setName("全部");
		data.add(0, tempDa);
		mGridLayout.removeAllViews();
	   LayoutInflater lay=LayoutInflater.from(this);
	   int size=data.size();
	   // Fills row by row, 3 rows of 4 columns, so at most 12 tags including "全部". The index is j
	   // + i*4 (row 1, column 2 is index 6), and the method returns once the index reaches the
	   // list size.
	   for(int i=0;i<3;i++){
		   for(int j=0;j<4;j++){
			   int temp=j+i*4;
			   if(temp>=size){//数据越位
				   return;
			   }
			   View v=lay.inflate(R.layout.studay_main_hot_item_include_layout, null);
			   TextView txt=(TextView) v.findViewById(R.id.hots_item_txt_id);
			   LinearLayout root=(LinearLayout) v.findViewById(R.id.item_hot_root_id);
			   root.setOnClickListener(this);
			   txt.setText(data.get(temp).getName());
			   // click splits the tag "index;ID" to get the highlight position and the certificate
			   // filter.
			   root.setTag(temp+";"+data.get(temp).getID());
			   GridLayout.Spec rowSpec = GridLayout.spec(i);
               GridLayout.Spec columnSpec = GridLayout.spec(j);
               GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
               int left=(int) getResources().getDimension(R.dimen.space_8);//外部边距
               int center=(int) getResources().getDimension(R.dimen.space_16);//中间边距
               // Outer columns get the small margin on their outer edge, and gaps between columns
               // get the larger one.
               if(j==0){//第一个
            	   params.leftMargin=left;
               }else if(j==3){//最后一个
            	   params.rightMargin=left;
            	   params.leftMargin=center;
               }else{
            	   params.leftMargin=center;
               }
               params.topMargin=left;//上下间距
               int wdith=(int) TDevice.getScreenWidth();
               // Four cells share what remains after 2 outer and 3 inner margins: with screen
               // 1080, left 24 and center 48 px, (1080 - 192) / 4 = 222 each.
               params.width=(wdith-(left*2+center*3))/4;// 设置宽度
               //设置对齐方式
               params.setGravity(Gravity.LEFT);
               mGridLayout.addView(v,params);
		   }
	   }
	}
	
    /****
     * (重写)视图显示与进度条显示
     */
	@Override
	protected void noThisData() {
		// The empty state is shown only when there are no certificate tags either.
		if(mGridLayout.getChildCount() == 0){//没有数据
         	isVisableView(1);
         }
		super.noThisData();
	}
	/***
	 * 条目点击事件
	 */
	@Override
	protected void itemClick(StudyKcListBean data) {
		Intent in=new Intent();
		// The detail screen receives the course ID under "id".
		in.putExtra("id", data.getID());
		startMyActivity(in, StudyKcDetailActivity.class);
		super.itemClick(data);
	}
	/***
	 * 视图点击事件
	 */
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.item_hot_root_id://动态添加的证书条目点击
			// Reselecting the current index returns early, without refreshing or calling
			// super.click.
			String[] tags=((String)v.getTag()).split(";");
			int pos=Integer.valueOf(tags[0]);
			if(pos==mCurrentPos){
				return;
			}
			mCurrentPos=pos;
			changeGridLayoutSelect();
			mCertificateID=tags[1];
			// The list is cleared before onRefresh so courses of the previous filter do not
			// remain.
			mAdapter.clearAll();
			onRefresh();
			break;
		case R.id.student_start_img_id://搜索按钮
			// Checks the displayed major name rather than mid; empty means no major has been
			// picked.
			String key=mSelectZyTxt.getText().toString();
			if(StringUtil.isEmptyString(key)){
				DebugUntil.createInstance().toastStr("请选择您的专业！");
				return;
			}
			startAniamtionImageView();
			//提前获取相关证书数据
			final Handler mHandler=new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getNetXgzs();
					requestData();
				}
			}, 3000);
			break;
		case R.id.student_zy_select_id://专业选择按钮
			initPopuWindows(v);
			break;
		case R.id.college_student_search_select_id://搜索栏专业选择按钮
			initPopuWindows(v);
			break;
		case R.id.college_student_restart_id:// 搜索栏重新选择
			// Clears the certificate filter and highlight, empties grid and list, then reloads
			// certificates and all courses for the same mid.
			mCertificateID="";
			mCurrentPos=-1;
			mGridLayout.removeAllViews();
			mAdapter.clearAll();
			getNetXgzs();
			onRefresh();
			break;
		default:
			break;
		}
		// Every branch except the two early returns then passes the view to the base handler.
		super.click(v);
	}
	
	
	/***
	 * 改变GridLayout选中状态
	 */
	private void changeGridLayoutSelect(){
		// Child index equals data index because initCertificateSView adds views in list order.
		int size=mGridLayout.getChildCount();
		for(int i=0;i<size;i++){
			if(i==mCurrentPos){
				mGridLayout.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.list_click_color));
			}else{
				mGridLayout.getChildAt(i).setBackgroundColor(getResources().getColor(android.R.color.transparent));
			}
		}
	}
	
	/****
	 * 开始动画
	 */
	private void startAniamtionImageView(){
		// Built once: one full turn per 1000 ms at constant speed, repeating until canceled.
		if(mObjectAnimator==null){
    		mObjectAnimator=ObjectAnimator.ofFloat(findViewById(R.id.student_anim_img_id), "rotation", 0f,360f);
    		mObjectAnimator.setDuration(1000);
    		mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    		mObjectAnimator.setInterpolator(new LinearInterpolator()) ; 
    		mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART) ; // 重新执行  
    	}
    	mObjectAnimator.start();
	}
	/****
	 * 点击专业选择按钮
	 */
	@Override
	public void onArticleSelected(String... data) {
		// data[0] is the major ID and data[1] its name; mPopupWindow must already exist, since it
		// is dismissed here.
		mid=data[0];
		mSelectZyTxt.setText(data[1]);
		mPopupWindow.dismiss();
		if (mSearchSelectZyTxt!=null) {
			mSearchSelectZyTxt.setText(data[1]);
		}
	}

	@Override
	public void onClick(View v) {
		// The certificate tags built at runtime use this activity as their listener, so they reach
		// click the same way as the layout's buttons.
		click(v);		
	}

}
