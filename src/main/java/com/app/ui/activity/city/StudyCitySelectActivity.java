/*
 * Lists the cities returned by the server and lets the user pick one, storing its name and ID in
 * preferences and then closing. After the list arrives, the app's located area is matched against
 * the city names. The first match becomes a tappable "current location" entry whose tag holds
 * "name-id". If the area is not yet known, the app is asked to locate and to call back here. Both
 * a list tap and a tap on the location entry go through finishSelect(), which parses that tag.
 */
package com.app.ui.activity.city;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.city.StudyCitySelectBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.city.StudyCitySelectAdapter;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyCitySelectActivity extends MyRefreshActivity<StudyCitySelectBean> {

	/**
	 * Shows the located city. Its tag holds the "name-id" pair that finishSelect() reads.
	 */
	private TextView mCityArea;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_city_select_layout;
	}

	@Override
	protected String getTitleText() {
		return "城市选择";
	}

	@Override
	protected void init() {
		// The request is started before the adapter and list are set up.
		requestData();
		mCityArea = findView(this, R.id.city_not_open_id);
		mAdapter = new StudyCitySelectAdapter(this);
		super.init();
		mLikeListView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		mLikeListView.setCanRefresh(false);
		mLikeListView.setCanLoadMore(false);

	}

	/**
	 * 初始化地址
	 */
	private void initLocation() {
		// With no known area the app starts locating. The callback fills in the text once and then
		// unregisters itself.
		if(StringUtil.isEmptyString(StudyTwoApplication.mAppArea)){
			StudyTwoApplication.getInstance().initLocation();
			StudyTwoApplication.getInstance().setcallAppLocation(new StudyTwoApplication.callAppLocation() {
				
				@Override
				public void calLocal(String area) {
					StudyCitySelectActivity.this.setLocationText();
					StudyTwoApplication.getInstance().setcallAppLocation(null);
				}
			});
		}else{
			setLocationText();
		}
		
	}

	/**
	 * 设置城市选择
	 * @param data
	 */
	@Override
	protected void itemClick(StudyCitySelectBean data) {
		// The tapped city is encoded the same way as the located one, so finishSelect() handles
		// both.
		mCityArea.setTag(data.getName()+"-"+data.getID());
		finishSelect();
		super.itemClick(data);
	}
	
	private void finishSelect(){
		// 尚未定位到已开通城市时没有可选的城市
		Object tag = mCityArea.getTag();
		if (tag == null)
			return;
		String[] tags = ((String)tag).split("-");
		// A name or ID containing "-" gives more than two parts, and then nothing is saved and the
		// screen stays open.
		if(tags.length == 2){
			String name = tags[0];
			// A trailing "市" is removed before saving, so "X市-7" stores name "X" and ID "7".
			if(name.substring(name.length() - 1, name.length()).equals("市"))
				name = name.substring(0, name.length() - 1);
			SharedPreferencesUtil.getInstance().setCityName(name);
			SharedPreferencesUtil.getInstance().setCityId(tags[1]);
			finish();
		}
		
	}

	/**
	 * 定位座标修改
	 */
	private void setLocationText() {
		// The first adapter item whose name contains the located area wins. With no match the
		// entry is disabled and keeps no tag.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			String name = mAdapter.getItem(i).getName();
			if(name.contains(StudyTwoApplication.mAppArea)){
				mCityArea.setText("当前定位城市："+name);
				mCityArea.setEnabled(true);
				mCityArea.setTag(name+"-"+mAdapter.getItem(i).getID());
				return;
			}
		}
		mCityArea.setEnabled(false);
		mCityArea.setText("当前定位城市："+StudyTwoApplication.mAppArea+"（未开通）");
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<StudyCitySelectBean>>();
			mTypeToken = new TypeToken<List<StudyCitySelectBean>>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET,
				HttpUrls.City, mTypeToken, "CITY_LIST");
		super.requestData();
	}

	@Override
	public void success(List<StudyCitySelectBean> data) {
		super.success(data);
		// Location is matched only after the list is loaded, because matching walks the adapter
		// items.
		initLocation();
		// Re-applied after the base success handling, so the city list stays static.
		mLikeListView.setCanRefresh(false);
		mLikeListView.setCanLoadMore(false);
	}
	@Override
	protected void onDestroy() {
		// The application keeps the location callback, which holds this screen: let it go.
		StudyTwoApplication.getInstance().setcallAppLocation(null);
		super.onDestroy();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.city_not_open_id) {
			finishSelect();
		} else {
			super.click(v);
		}
	}
}
