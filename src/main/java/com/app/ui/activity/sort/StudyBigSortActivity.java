/*
 * Lists courses for one category or tag in a refreshable list, with a category popup and a shared
 * price/area popup that narrow the query. The activity implements OnArticleSelectedListener, and
 * every popup pick arrives through onArticleSelected. That method updates mId, the sort positions
 * or the header labels, then calls onRefresh(). requestData() turns this shared state into the GET
 * URL and query map. In tag mode the first callback only refreshes; a later one switches to group
 * mode.
 */
package com.app.ui.activity.sort;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyKcListBean;
import com.app.bean.sort.StudySortSmallItemBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.fragment.popuwindows.StudyPopuListFragment;
import com.app.ui.fragment.sort.StudyAllSortItemFragment;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class StudyBigSortActivity extends MyRefreshActivity<StudyKcListBean> implements OnArticleSelectedListener {
	
	private TextView mSortName , mSortPrice ,mSortArea;
	private PopupWindow mPopupWindow,mPopupWindowList;
	private StudyAllSortItemFragment mStudyAllSortItemFragment;
	private StudyPopuListFragment mStudyPopuListFragment;
	private Map<String,String> mapRequest ;
	private TagGroup mTagGroup;
	/**
	 * True while mId is a tag id, which selects the "/Tag/" URL instead of the "/Group/" one.
	 */
	private boolean isTag;
	/**
	 * Current group or tag id; "-1" means all courses.
	 */
	private String mId;
	
	@Override
	protected String getTitleText() {
		return mSortName.getText().toString();
	}
	
	@Override
	protected void init() {
		isTag = getIntent().getBooleanExtra("tag", false);
		// A missing id becomes "-1". An id such as "a:12&b:Java" gives all[0]="a:12" and
		// all[1]="b:Java", so mId becomes "12", the name extra becomes "Java" and tag mode is
		// forced on. An id of "a:12" simply becomes "12".
		mId = StringUtil.isEmptyString(getIntent().getStringExtra("id")) ? "-1" : getIntent().getStringExtra("id");
		if(!StringUtil.isEmptyString(mId) && mId.contains(":")){
			if(!StringUtil.isEmptyString(mId) && mId.contains("&")){
				String []all = mId.split("&");
				String []tags = all[0].split(":");
				String []tagtitle = all[1].split(":");
				getIntent().putExtra("name", tagtitle[1]);
				mId = tags[1];
				isTag = true;
			}else{
				String []tags = mId.split(":");
				mId = tags[1];
			}
		}
		// The popups are built after the id is parsed, because initPopuWindows reads isTag and mId
		// to preselect the category.
		initPopuWindows();
		initListPopuWindows();
		mAdapter = new StudyCourseAdapter(this);
		super.init();
		mSortName = findView(this, R.id.big_sort_txt_1);
		mSortPrice = findView(this, R.id.big_sort_txt_2);
		mSortArea = findView(this, R.id.big_sort_txt_3);
		// A name extra written during the id parsing above is read back here.
		String name = getIntent().getStringExtra("name");
		if(!StringUtil.isEmptyString(name)){
			mSortName.setText(name);
		}
	}
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_big_sort_main_layout;
	}
	
	@Override
	protected void requestData() {
		// The request tool and its type token are created on the first call only and reused on
		// refreshes.
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		String url = "";
		if(isTag){
			url = HttpUrls.Course + "/Tag/" + mId + getCurrentPage(0);
		}else{
			if(mapRequest == null)
				mapRequest = new HashMap<String, String>();
			// The map is cleared on each request so that a sort key left from an earlier pick is
			// not sent again.
			mapRequest.clear();
			if(!StringUtil.isEmptyString(mId)){
				//最小分类
				getCurrentSearchCondition(mapRequest);
				if(mId.equals("-1")){
					url = HttpUrls.Course + getCurrentPage(0);
				}
				else{
					url = HttpUrls.Course + "/Group/" + mId + getCurrentPage(0);
				}
			}
			mHttpRequestTool.setParamber(mapRequest);
		}
		
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,"KC_LIST");
		super.requestData();
	}
	
	private int mPricePostion;
	private int mAreaPositon;
	
	/**
	 * Builds the orderBy and lbs parameters from the two popup positions; position 0 adds nothing.
	 * For example, price 2 and area 1 give "Price DESC,LBS ASC" plus an lbs value of
	 * "longitude,latitude".
	 */
	private void getCurrentSearchCondition(Map<String,String> map){
		String orderBy = "";
		String lbs = "";
		if(mPricePostion == 1){
			orderBy = "Price ASC";
		}
		else if(mPricePostion == 2){
			orderBy = "Price DESC";
		}
		if(mAreaPositon == 1){
			if(StringUtil.isEmptyString(orderBy)){
				orderBy += "LBS ASC";
			}
			else{
				orderBy += ",LBS ASC";
			}
			lbs = StudyTwoApplication.mLatLng.longitude + "," + StudyTwoApplication.mLatLng.latitude;
		}
		else if(mAreaPositon == 2){
			if(StringUtil.isEmptyString(orderBy)){
				orderBy += "LBS DESC";
			}
			else{
				orderBy += ",LBS DESC";
			}
			lbs = StudyTwoApplication.mLatLng.longitude + "," + StudyTwoApplication.mLatLng.latitude;
		}
		if(!StringUtil.isEmptyString(orderBy)){
			map.put("orderBy", orderBy);
		}
		if(!StringUtil.isEmptyString(lbs)){
			map.put("lbs", lbs);
		}
	}
	
	/**
	 * Builds the full-screen category popup once. Tapping its bottom area dismisses it. The
	 * embedded fragment is told the current group only when not in tag mode.
	 */
	private void initPopuWindows(){
		if(mPopupWindow == null){
			View popupwindow = LayoutInflater.from(this).inflate(R.layout.study_search_popuwindows_layout, null);
			popupwindow.findViewById(R.id.popu_buttom_root_id).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			if(!isTag && !StringUtil.isEmptyString(mId)){
				mStudyAllSortItemFragment = (StudyAllSortItemFragment) getSupportFragmentManager().findFragmentById(R.id.popu_all_sort_id);
				mStudyAllSortItemFragment.initHaveSelectPosition(mId);
			}
			mPopupWindow = new PopupWindow(popupwindow,(int)TDevice.getScreenWidth(), (int)TDevice.getScreenHeight());
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			// The popup gets a background drawable, and the window is made outside-touchable and
			// focusable.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
		}
	}
	
	/**
	 * Shows the tag strip, filled with the names from the fragment's tag group. Tapping a tag
	 * looks up its id, makes that id the current mId and reloads.
	 */
	private void setTagGroup(){
		if(mStudyAllSortItemFragment != null){
			mTagGroup = (TagGroup)findViewById(R.id.tag_group);  
			mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
				@Override
				public void onTagClick(String tag) {
					String tagId = getGroupTagId(tag);
					if(!StringUtil.isEmptyString(tagId)){
						mId = tagId;
						requestData();
					}
				}
			});
			mTagGroup.setVisibility(View.VISIBLE);
			List<StudySortSmallItemBean> group = mStudyAllSortItemFragment.getTagGroup();
			if(group != null){
				List<String> tags = new ArrayList<String>();
				for(int i = 0 ;i < group.size() ;i++){
					tags.add(group.get(i).getName());
				}
				mTagGroup.setTags(tags);
			}
		}
	}
	
	/**
	 * Returns the id of the first tag whose name equals the tapped text, or null when nothing
	 * matches, so an unknown tag triggers no request.
	 */
	private String getGroupTagId(String tag){
		if(mStudyAllSortItemFragment != null){
			List<StudySortSmallItemBean> group = mStudyAllSortItemFragment.getTagGroup();
			if(group != null){
				for(int i = 0 ;i < group.size() ;i++){
					String name = group.get(i).getName();
					String id = group.get(i).getID();
					if(name.equals(tag)){
						return id;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds the popup shared by the price and area lists; changeData picks which list it shows.
	 */
	private void initListPopuWindows(){
		if(mPopupWindowList == null){
			View popupwindow = LayoutInflater.from(this).inflate(R.layout.study_search_one_list_popuwindows_layout, null);
			popupwindow.findViewById(R.id.popu_buttom_root_id).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindowList.dismiss();
				}
			});
			mStudyPopuListFragment = (StudyPopuListFragment) getSupportFragmentManager().findFragmentById(R.id.popu_list_all_sort_id);
			mPopupWindowList = new PopupWindow(popupwindow,(int)TDevice.getScreenWidth(), (int)TDevice.getScreenHeight());
			mPopupWindowList.setAnimationStyle(R.style.popwin_anim_style);
			mPopupWindowList.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindowList.setOutsideTouchable(true);
			mPopupWindowList.setFocusable(true);
		}
	}
	
	private boolean isSelect;
	@Override
	public void click(View v) {
		// Each header toggles its popup. Closing one returns early, so super.click is skipped.
		// Price and area first close the category popup, then show the list popup under the
		// category header.
		switch(v.getId()){
		case R.id.big_sort_txt_1_root:
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
				return;
			}
			else{
				mPopupWindow.showAsDropDown(v);
			}
			break;
		case R.id.big_sort_txt_2_root:
			mPopupWindow.dismiss();
			if(mPopupWindowList.isShowing()){
				mPopupWindowList.dismiss();
				return;
			}
			else{
				mPopupWindowList.showAsDropDown(findViewById(R.id.big_sort_txt_1_root));
				mStudyPopuListFragment.changeData(1);
			}
			break;
		case R.id.big_sort_txt_3_root:
			mPopupWindow.dismiss();
			if(mPopupWindowList.isShowing()){
				mPopupWindowList.dismiss();
				return;
			}
			else{
				mPopupWindowList.showAsDropDown(findViewById(R.id.big_sort_txt_1_root));
				mStudyPopuListFragment.changeData(2);
			}
			break;
		}
		super.click(v);
	}
	
	@Override
	public void onArticleSelected(String... data) {
		mPopupWindow.dismiss();
		mPopupWindowList.dismiss();
		// In tag mode the first callback keeps the tag id and only refreshes; the next one leaves
		// tag mode, so the pick is treated as a group.
		if(isTag){
			if(!isSelect){
				isSelect = true;
				onRefresh();
				return;
			}
			else{
				isTag =false;
			}
		}
		if(data == null || data.length == 0){
			isVisableView(2);
			return;
		}
		// Two values are a category id and name. Three values are a position, a label and a list
		// flag, where "1" means price and anything else means area. For example {"2", label, "1"}
		// sets price position 2, giving "Price DESC". More than three values carry the id at index
		// 2 and the name at index 3, and the tag strip is cleared.
		if(data.length <= 3){
			if(data.length == 2){
				mId = data[0];
				mSortName.setText(data[1]);
				if(!mId.equals("-1")){
					setTagGroup();
				}
			}else{
				if(data[2].equals("1")){
					// Integer.valueOf throws on a non-numeric position.
					mPricePostion = Integer.valueOf(data[0]);
					mSortPrice.setText(data[1]);
				}else{
					mAreaPositon = Integer.valueOf(data[0]);
					mSortArea.setText(data[1]);
				}
			}
		}else{
			mId = data[2];
			mSortName.setText(data[3]);
			if(mTagGroup != null){
				mTagGroup.setVisibility(View.GONE);
				mTagGroup.removeAllViews();
			}
		}
		onRefresh();
	}
	
	@Override
	protected void itemClick(StudyKcListBean data) {
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		startMyActivity(in, StudyKcDetailActivity.class);
		super.itemClick(data);
	}
	
}
