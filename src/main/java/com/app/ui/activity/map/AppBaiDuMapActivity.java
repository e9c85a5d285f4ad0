/*
 * Map screen that fills MyBaseActivity's title, layout and init hooks; init finds the map view and
 * places one marker at the coordinates passed in the intent.
 */
package com.app.ui.activity.map;

import com.app.ui.activity.MyBaseActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.shangc.studytwo.R;

/***
 * 说明：在地图上显示 intent 传入的坐标（lat、lon）
 */
public class AppBaiDuMapActivity extends MyBaseActivity<String> {

	@Override
	protected String getTitleText() {
		return "地图";
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.app_baidu_map_layout;
	}

	@Override
	protected void init() {
		MapView map = findView(this, R.id.app_baidu_map_id);
		// Missing lat or lon extras default to 0, so the marker is placed at 0, 0 instead of the
		// call failing.
		map.setMarker(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lon", 0)));
	}
}
