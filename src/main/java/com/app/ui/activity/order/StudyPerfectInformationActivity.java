/*
 * Collects policy-holder details and a surrender account for an order, then sends them as a PUT to
 * the policy endpoint. Each field is a RelativeLayout row whose second child is the TextView that
 * holds the value. Tapping a row stores its id in mClickRootView and opens a comment fragment with
 * the row's current text. The chosen value comes back through onArticleSelected, which writes it
 * into that same row. The submit button requires all seven fields, builds a StudyPolicyUpdateModel
 * with the order id from the intent, and closes the screen once the request succeeds.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.bean.policy.StudyPolicyHolderBean;
import com.app.bean.policy.StudyPolicySurrenderAccountBean;
import com.app.bean.policy.StudyPolicyUpdateModel;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPerfectInformationActivity extends MyBaseActivity<String> implements OnArticleSelectedListener{

	/**
	 * Read from the intent extra "id" and sent as the model's OrderID. It is null if the extra is
	 * missing.
	 */
	private String mOrderId;
	
	/**
	 * Id of the row tapped last. A row must be tapped before onArticleSelected runs, because that
	 * method looks up this id.
	 */
	private int mClickRootView;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_perfect_information_layout;
	}

	@Override
	protected String getTitleText() {
		return "完善保单信息";
	}

	@Override
	protected void init() {
		mOrderId = getIntent().getStringExtra("id");
	}
	@Override
	public void onArticleSelected(String... data) {
		// Only the first value passed back is used.
		getRootText(mClickRootView).setText(data[0]);
	}
	@Override
	public void click(View v) {
		int id = v.getId();
		if(v instanceof RelativeLayout) {
			// Type code passed to ShowCommentFragment. Rows 1, 5 and 7 are not in the switch and
			// keep -1.
			int type = -1;
			switch (v.getId()) {
			case R.id.perfect_click_root_2_id:
				type = -2;
				break;
			case R.id.perfect_click_root_3_id:
				type = -3;
				break;
			case R.id.perfect_click_root_4_id:
				type = 33;
				break;
			case R.id.perfect_click_root_6_id:
				type = 2;
				break;
			}
			mClickRootView = id;
			// The row's current text is passed so the fragment opens with the existing value.
			ShowCommentFragment(null, type,new String[]{getRootText(id).getText().toString()});
			
		}
		// This check is not an else of the row check, and super.click runs after both checks,
		// whichever branch is taken.
		if(v.getId() == R.id.change_prc_click_id) {
			String name = getRootText(R.id.perfect_click_root_1_id).getText().toString();
			String sfz = getRootText(R.id.perfect_click_root_2_id).getText().toString();
			String sjh = getRootText(R.id.perfect_click_root_3_id).getText().toString();
			String yx = getRootText(R.id.perfect_click_root_4_id).getText().toString();
			String dz = getRootText(R.id.perfect_click_root_5_id).getText().toString();
			String tkzh = getRootText(R.id.perfect_click_root_6_id).getText().toString();
			String khm = getRootText(R.id.perfect_click_root_7_id).getText().toString();
			
			// If any one of the seven values is empty, a toast is shown and nothing is sent.
			if(StringUtil.isEmptyString(name)||StringUtil.isEmptyString(sfz)
					||StringUtil.isEmptyString(sjh)||StringUtil.isEmptyString(yx)
					||StringUtil.isEmptyString(dz)||StringUtil.isEmptyString(tkzh)
					||StringUtil.isEmptyString(khm)) {
				DebugUntil.createInstance().toastStr("信息必填哦！");
				return;
			}
			
			StudyPolicyUpdateModel bean = new StudyPolicyUpdateModel();
			StudyPolicyHolderBean holder = new StudyPolicyHolderBean();
			
			holder.setAddress(dz);
			holder.setEmail(yx);
			holder.setMobile(sjh);
			holder.setName(name);
			holder.setIDNumber(sfz);
			
			StudyPolicySurrenderAccountBean account = new StudyPolicySurrenderAccountBean();
			account.setName(khm);
			account.setNO(tkzh);
			bean.setPolicyHolder(holder);
			bean.setSurrenderAccount(account);
			bean.setOrderID(mOrderId);
			
			RadioGroup radio = findView(this, R.id.perfect_infotmation_radiongroup_id);
			
			// perfect_rbt_1 maps to card type 0. Any other checked button, or none at all
			// (getCheckedRadioButtonId returns -1), maps to 1.
			int checkId = radio.getCheckedRadioButtonId();
			if( R.id.perfect_rbt_1 == checkId ) {
				checkId = 0;
			}else {
				checkId = 1;
			}
			
			bean.setCardType(checkId);
			requestData(bean);
		}
		super.click(v);
	}
	
	/**
	 * Assumes the view with id i is a RelativeLayout whose child at index 1 is a TextView. Any
	 * other layout throws ClassCastException, or returns null when there is no second child.
	 */
	private TextView getRootText(int i) {
		RelativeLayout rel = (RelativeLayout) findViewById(i);
		TextView txt = (TextView) rel.getChildAt(1);
		return txt;
	}

	/**
	 * The request tool and its String type token are created on the first call and reused after
	 * that. Each later call only swaps in the new body and rebuilds the PUT tagged
	 * "UPDATE_POLICY".
	 */
	protected void requestData(StudyPolicyUpdateModel bean) {
		if(mHttpRequestTool == null) {
			mHttpRequestTool=new HttpRequestTool<String>();
			mTypeToken = new TypeToken<String>(){};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Request.Method.PUT, HttpUrls.Policy, mTypeToken, "UPDATE_POLICY");
		super.requestData();
	}

	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("信息保存成功");
		// The screen is finished before the base success handling runs.
		finish();
		super.success(data);
	}
	
}
