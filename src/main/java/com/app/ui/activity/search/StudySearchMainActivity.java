/*
 * Runs a keyword search over courses or businesses and shows the results in a refreshable list,
 * with three filter headers that share one popup. Each header opens the same popup and asks its
 * list fragment for a different data set. The user's choice comes back through onArticleSelected,
 * which updates the header label and the matching position field, then refreshes. requestData
 * reads the type, price and area positions plus the keyword to build the GET URL and query map.
 * Changing the type swaps the list adapter and resets the price order.
 */
package com.app.ui.activity.search;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.hot.StudyHotRemarkJgAdapter;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.fragment.popuwindows.StudyPopuListFragment;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudySearchMainActivity extends MyRefreshActivity<StudyKcListBean> implements
		OnArticleSelectedListener {
	private PopupWindow mPopupWindowList;
	private StudyPopuListFragment mStudyPopuListFragment;
	/**
	 * Selected indexes from the three dropdowns. mTypePositon 0 searches courses and any other
	 * value searches businesses. For mPricePostion and mAreaPositon, 1 means ascending, 2 means
	 * descending, and 0 adds no sort.
	 */
	private int mTypePositon, mPricePostion, mAreaPositon;
	private TextView mSortName, mSortPrice, mSortArea;
	/**
	 * Starts empty, so the first load from init searches with an empty keyword. Only the search
	 * button replaces it, and only with non-empty text.
	 */
	private String mKeyword = "";
	/**
	 * One map reused for every request and cleared each time.
	 */
	private Map<String, String> mapRequest;
	private EditText mKeyWordText;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_search_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	private void initListPopuWindows() {
		// Built only once; later calls keep the existing popup and fragment reference.
		if (mPopupWindowList == null) {
			View popupwindow = LayoutInflater.from(this).inflate(
					R.layout.study_search_one_list_popuwindows_layout, null);
			popupwindow.findViewById(R.id.popu_buttom_root_id)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mPopupWindowList.dismiss();
						}
					});
			// click relies on this reference to switch the popup list's data.
			mStudyPopuListFragment = (StudyPopuListFragment) getSupportFragmentManager()
					.findFragmentById(R.id.popu_list_all_sort_id);
			// The popup is sized to the full screen.
			mPopupWindowList = new PopupWindow(popupwindow,
					(int) TDevice.getScreenWidth(),
					(int) TDevice.getScreenHeight());
			mPopupWindowList.setAnimationStyle(R.style.popwin_anim_style);
			// A background drawable is set so that outside touches and the back key can dismiss
			// the popup.
			mPopupWindowList.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindowList.setOutsideTouchable(true);
			mPopupWindowList.setFocusable(true);
		}
	}

	@Override
	protected void requestData() {
		// The tool and type token are created on the first call and reused by every later search.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<StudyKcListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {
			};
		}
		String url = HttpUrls.Search;
		// For example, type 0 produces HttpUrls.Search + "/Course", and type 1 produces
		// "/Business".
		if (mTypePositon == 0) {
			url += "/" + "Course";
		} else {
			url += "/" + "Business";
		}
		if (mapRequest == null) {
			mapRequest = new HashMap<String, String>();
		}
		// Clearing stops an old orderBy or lbs from lingering after a filter goes back to 0.
		mapRequest.clear();
		mapRequest.put("keyword", mKeyword);
		url += getCurrentPage(0);
		getCurrentSearchCondition(mapRequest);
		mHttpRequestTool.setParamber(mapRequest);
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,
				"SEARCH_LIST");
		super.requestData();
	}

	/**
	 * Adds orderBy and lbs only when a sort is chosen, with price first. For example, price 2 and
	 * area 1 give "Price DESC,LBS ASC" plus lbs. When both are 0, neither key is added.
	 */
	private void getCurrentSearchCondition(Map<String, String> map) {
		String orderBy = "";
		String lbs = "";
		if (mPricePostion == 1) {
			orderBy = "Price ASC";
		} else if (mPricePostion == 2) {
			orderBy = "Price DESC";
		}
		if (mAreaPositon == 1) {
			// A comma is added only when a price order is already present.
			if (StringUtil.isEmptyString(orderBy)) {
				orderBy += "LBS ASC";
			} else {
				orderBy += ",LBS ASC";
			}
			// lbs is "longitude,latitude", read from the application's stored position.
			lbs = StudyTwoApplication.mLatLng.longitude + ","
					+ StudyTwoApplication.mLatLng.latitude;
		} else if (mAreaPositon == 2) {
			if (StringUtil.isEmptyString(orderBy)) {
				orderBy += "LBS DESC";
			} else {
				orderBy += ",LBS DESC";
			}
			lbs = StudyTwoApplication.mLatLng.longitude + ","
					+ StudyTwoApplication.mLatLng.latitude;
		}
		if (!StringUtil.isEmptyString(orderBy)) {
			map.put("orderBy", orderBy);
		}
		if (!StringUtil.isEmptyString(lbs)) {
			map.put("lbs", lbs);
		}
	}

	@Override
	public void click(View v) {
		// Each header toggles the shared popup: a tap while it is showing closes it and returns
		// before super.click. Type sends 3 to changeData, price sends 1, and area sends 2.
		switch (v.getId()) {
		case R.id.big_sort_txt_1_root:
			if (mPopupWindowList.isShowing()) {
				mPopupWindowList.dismiss();
				return;
			} else {
				mStudyPopuListFragment.changeData(3);
				mPopupWindowList.showAsDropDown(v);
			}
			break;
		case R.id.big_sort_txt_2_root:
			if (mPopupWindowList.isShowing()) {
				mPopupWindowList.dismiss();
				return;
			} else {
				mPopupWindowList.showAsDropDown(v);
				mStudyPopuListFragment.changeData(1);
			}
			break;

		case R.id.big_sort_txt_3_root:
			if (mPopupWindowList.isShowing()) {
				mPopupWindowList.dismiss();
				return;
			} else {
				mPopupWindowList.showAsDropDown(v);
				mStudyPopuListFragment.changeData(2);
			}
			break;

		// An empty keyword shows a toast and keeps the old keyword. Otherwise the new text is
		// stored and the list is refreshed.
		case R.id.search_click_id:
			String temp=mKeyWordText.getText().toString();
			if(StringUtil.isEmptyString(temp)){
				DebugUntil.createInstance().toastStr("搜索关键字不能为空！");
				return;
			}else{
				mKeyword=temp;
				onRefresh();
			}
			break;
		
		default:
			break;
		}
		// Reached after a popup opens, after a search starts, and for other ids.
		super.click(v);
	}

	@Override
	protected void init() {
		// The popup must exist before any header click uses it.
		initListPopuWindows();
		// changeAdapter also calls the base init, so the base setup runs with the adapter that
		// matches the type.
		changeAdapter();
		mSortName = findView(this, R.id.big_sort_txt_1);
		mSortPrice = findView(this, R.id.big_sort_txt_2);
		mSortArea = findView(this, R.id.big_sort_txt_3);
		mKeyWordText = findView(this, R.id.search_txt_id);
		onRefresh();
		// Opens the soft keyboard on the keyword field after 250 ms.
		new Handler().postDelayed(new Runnable() {
		

			@Override
			public void run() {
				showSwoft(mKeyWordText);
			}
		}, 250);
		
	}

	@Override
	protected void itemClick(StudyKcListBean data) {
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		// Passes the item ID as "id" and opens the course detail for type 0 or the business detail
		// otherwise.
		if (mTypePositon == 0) {
			startMyActivity(in, StudyKcDetailActivity.class);
		} else {
			startMyActivity(in, StudyJgDetailActivity.class);
		}
		super.itemClick(data);
	}

	/**
	 * data is read as position, label, group. Group "1" is price, "2" is area, and anything else
	 * is type.
	 */
	@Override
	public void onArticleSelected(String... data) {
		mPopupWindowList.dismiss();
		// Null or empty data only closes the popup.
		if (data == null || data.length == 0) {
		} else {
			int pos;
			if (data[2].equals("1")) {
				mSortPrice.setText(data[1]);
				pos = Integer.valueOf(data[0]);
				// Picking the current position again updates the label but skips the refresh.
				if (pos == this.mPricePostion) {
					return;
				}
				mPricePostion = pos;

			} else if (data[2].equals("2")) {
				mSortArea.setText(data[1]);
				pos = Integer.valueOf(data[0]);
				if (pos == this.mAreaPositon) {
					return;
				}
				mAreaPositon = pos;
			} else {
				mSortName.setText(data[1]);
				pos = Integer.valueOf(data[0]);
				if (pos == this.mTypePositon) {
					return;
				}
				mTypePositon = pos;
				// A new type resets the price order and swaps the adapter before the refresh
				// below.
				changePriceClik();
			}
			onRefresh();
		}
	}

	/**
	 * Enables the price header for type 0. For other types it disables the header, greys it and
	 * resets its label. Both branches set the price position to 0.
	 */
	private void changePriceClik() {
		if (mTypePositon == 0) {
			findViewById(R.id.big_sort_txt_2_root).setEnabled(true);
			findViewById(R.id.big_sort_txt_2_root).setBackgroundColor(
					getResources().getColor(android.R.color.transparent));
		} else {
			findViewById(R.id.big_sort_txt_2_root).setEnabled(false);
			findViewById(R.id.big_sort_txt_2_root).setBackgroundColor(
					getResources().getColor(R.color.interest_select_fg_bg));
			mSortPrice.setText("全部价格");
		}
		this.mPricePostion=0;
		changeAdapter();
	}

	/**
	 * Builds the adapter for the current type, then reruns the base init with it.
	 */
	private void changeAdapter() {
		if (mTypePositon == 0) {
			mAdapter = new StudyCourseAdapter(this);
		} else {
			mAdapter = new StudyHotRemarkJgAdapter(this);
			((StudyHotRemarkJgAdapter) mAdapter).setType(true);
		}
		super.init();
	}

}
