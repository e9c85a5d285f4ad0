/*
 * Address form screen built on MyBaseActivity's hooks. init binds six EditTexts and calls
 * requestData, which sends a GET to HttpUrls.User plus "/Address", tagged AREA_INFO, with this
 * activity as the callback. success copies the returned fields into the form. A tap on the save
 * view reads the form into a new StudyUserAreaBean, requires contact, mobile and address, and
 * sends it as a PUT through a separate HttpRequestTool; that tool's callback returns the data with
 * result code 101 and finishes. Other clicks go to the base class.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.user.StudyUserAreaBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.http.HttpUrls;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/***
 * 说明：收货人与收货地址，保存后以 101 回传 name、mobile、address（省 市 区）、xxarea（详细地址）
 */
public class StudyUserAreaActivity extends MyBaseActivity<StudyUserAreaBean> {

	/**
	 * Bound in init; success and click read and write these fields, so both depend on init having
	 * run first.
	 */
	private EditText mName;
	private EditText mMobile;
	private EditText mProvince;
	private EditText mCity;
	private EditText mDistrict;
	private EditText mAddress;

	@Override
	protected String getTitleText() {
		return "收货地址";
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.study_user_area_layout;
	}

	@Override
	protected void init() {
		mName = findView(this, R.id.user_area_name_id);
		mMobile = findView(this, R.id.user_area_mobile_id);
		mProvince = findView(this, R.id.user_area_province_id);
		mCity = findView(this, R.id.user_area_city_id);
		mDistrict = findView(this, R.id.user_area_district_id);
		mAddress = findView(this, R.id.user_area_address_id);
		requestData();
	}

	@Override
	protected void requestData() {
		// Builds a new tool and TypeToken on every call and stores them in the base class fields,
		// so each call starts a fresh GET.
		mHttpRequestTool = new HttpRequestTool<>();
		mHttpRequestTool.setHttpCallBackUi(this);
		mTypeToken = new TypeToken<StudyUserAreaBean>() {
		};
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.User + "/Address", mTypeToken, "AREA_INFO");
		super.requestData();
	}

	@Override
	public void success(StudyUserAreaBean data) {
		// A null result leaves the form as the user typed it; the base success runs either way.
		if (data != null) {
			mName.setText(data.getContact());
			mMobile.setText(data.getMobile());
			mProvince.setText(data.getProvince());
			mCity.setText(data.getCity());
			mDistrict.setText(data.getDistrict());
			mAddress.setText(data.getAddress());
		}
		super.success(data);
	}

	private void saveArea(final StudyUserAreaBean bean) {
		// Uses its own tool and callback instead of the activity's, so the save reply never
		// reaches the activity's success and does not refill the form.
		HttpRequestTool<String> http = new HttpRequestTool<>();
		http.setHttpCallBackUi(new HttpCallBackUi<String>() {
			@Override
			public void success(String data) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr("地址保存成功！");
				Intent in = new Intent();
				in.putExtra("name", bean.getContact());
				in.putExtra("mobile", bean.getMobile());
				// Joins the three parts with single spaces, for example A, B and C give "A B C";
				// an empty part leaves a double space.
				in.putExtra("address", bean.getProvince() + " " + bean.getCity() + " " + bean.getDistrict());
				in.putExtra("xxarea", bean.getAddress());
				// The calling screen receives result code 101 together with these four extras.
				setResult(101, in);
				finish();
			}

			@Override
			public void failed(VolleyError error) {
				// Failures go to the base error handler, and the form stays open with its input.
				error(error);
			}

			@Override
			public void requestType(String Type) {
			}
		});
		http.setBodyData(bean);
		http.cloneRequest(Request.Method.PUT, HttpUrls.User + "/Address", new TypeToken<String>() {
		}, "AREA_SAVE");
		// The dialog is shown right after the request is queued, and the success path dismisses
		// it.
		shouCustomProgressDialog();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.user_area_save_id) {
			StudyUserAreaBean bean = new StudyUserAreaBean();
			bean.setContact(mName.getText().toString());
			bean.setMobile(mMobile.getText().toString());
			bean.setProvince(mProvince.getText().toString());
			bean.setCity(mCity.getText().toString());
			bean.setDistrict(mDistrict.getText().toString());
			bean.setAddress(mAddress.getText().toString());
			// Each field is checked with StringUtil.isEmptyString; province, city and district may
			// be blank, and only these three are required.
			if (StringUtil.isEmptyString(bean.getContact()) || StringUtil.isEmptyString(bean.getMobile())
					|| StringUtil.isEmptyString(bean.getAddress())) {
				DebugUntil.createInstance().toastStr("收货人、手机号和详细地址不能为空！");
				return;
			}
			saveArea(bean);
		} else {
			super.click(v);
		}
	}
}
