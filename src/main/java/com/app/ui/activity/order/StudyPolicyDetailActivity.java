/*
 * Loads one insurance policy by id and fills the detail screen with its fields. The GET is sent
 * from onResume, so the details reload each time the screen comes back to the front. On the first
 * response, a policy that is not yet complete sends the user to the information-completion screen
 * and closes this one; later responses only refresh the text. Row clicks use values kept from the
 * last response: the course id opens the course screen, the insurer's query link, stored as a view
 * tag, opens the web screen, and the displayed phone number is dialed.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.app.bean.policy.StudyPolicyDetail;
import com.app.bean.policy.StudyPolicyDetailInsurance;
import com.app.bean.policy.StudyPolicySurrenderAccountBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.StudyNlWebActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPolicyDetailActivity extends MyBaseActivity<StudyPolicyDetail> {
	private String mId;
	private int mKcID;
	/**
	 * False until the first response arrives, so the completion redirect happens at most once per
	 * activity instance.
	 */
	private boolean isFirst;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_order_detail_layout;
	}

	@Override
	protected String getTitleText() {
		return "保单详细";
	}

	@Override
	protected void init() {
		// Only the id is read here; the request itself is sent from onResume.
		mId = getIntent().getStringExtra("id");
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<StudyPolicyDetail>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyPolicyDetail>() {
			};
		}
		mHttpRequestTool.cloneRequest(
				Method.GET,
				HttpUrls.Policy + "/" + mId,
				mTypeToken,
				"ORDER_DETAIL");
		// show the loading view
		isVisableView(3);
	}

	@Override
	public void success(StudyPolicyDetail t) {
		if (t == null)
			// no data
			isVisableView(1);
		else {
			// loading finished, show the content
			isVisableView(0);
			/** 如果第一次不完善，就强制跳转到资料完善上 */
			if (!t.isPerfect() && !isFirst) {
				Intent in = new Intent();
				in.putExtra("id", t.getID());
				startMyActivity(in, StudyPerfectInformationActivity.class);
				// finish only schedules the close, so the fields below are still filled in before
				// this method returns.
				finish();
			}
			TextView kcname = findView(this, R.id.order_detail_kc_name_id);
			TextView xxname = findView(this, R.id.order_detail_school_name_id);
			TextView ddh = findView(this, R.id.order_detail_ddh_id);
			TextView bdh = findView(this, R.id.order_detail_bdh_id);
			TextView tbr = findView(this, R.id.order_detail_tbr_id);
			TextView tbzq = findView(this, R.id.order_detail_tbzq_id);
			TextView tbje = findView(this, R.id.order_detail_tbje_id);
			TextView gsmc = findView(this, R.id.order_detail_gsmc_id);
			TextView zxdh = findView(this, R.id.order_detail_mobil_id);
			TextView tbl = findView(this, R.id.order_detail_tbfe_id);
			TextView tkrsf = findView(this, R.id.order_detail_tkrsf_id);
			StudyPolicySurrenderAccountBean account = t.getSurrenderAccount();
			// The refund account lines are filled only when the policy carries an account;
			// otherwise the layout's own text stays.
			if (account != null) {
				TextView tkzh = findView(this, R.id.order_detail_tkzhh_id);
				TextView khm = findView(this, R.id.order_detail_khm_id);
				// An empty or missing value is replaced with an empty string, so only the label is
				// shown.
				tkzh.setText("退款账号：" + (StringUtil.isEmptyString(account.getNO()) ? "" : account.getNO()));
				khm.setText("开  户  名：" + (StringUtil.isEmptyString(account.getName()) ? "" : account.getName()));
			}
			// Card type 0 shows the holder as the refund recipient; any other value shows
			// guardian.
			if (t.getCardType() == 0)
				tkrsf.setText("退款人身份：本人");
			else
				tkrsf.setText("退款人身份：监护人");

			tbl.setText("投  保  率：" + t.getGuarantee() + "%");
			kcname.setText("课程名称：" + (StringUtil.isEmptyString(t.getSubject()) ? "" : t.getSubject()));
			// The course id is kept so that a later tap on the course row can open that course.
			mKcID = t.getRelationID();
			xxname.setText("学校名称：" + (StringUtil.isEmptyString(t.getBusiness()) ? "" : t.getBusiness()));
			ddh.setText("订  单  号：" + (StringUtil.isEmptyString(t.getOrderNo()) ? "" : t.getOrderNo()));
			bdh.setText("保  单  号：" + (StringUtil.isEmptyString(t.getNo()) ? "" : t.getNo()));
			tbr.setText("投  保  人：" + (StringUtil.isEmptyString(t.getInsured()) ? "" : t.getInsured()));
			tbzq.setText("投保周期：" + (StringUtil.isEmptyString(t.getCycle()) ? "" : t.getCycle()));
			tbje.setText("投保金额：" + AppConfig.formatStringZero(String.valueOf(t.getAmount())));
			StudyPolicyDetailInsurance compay = t.getInsurance();
			if (compay != null) {
				gsmc.setText("公司名称：" + compay.getName());
				zxdh.setText(compay.getTel());
				TextView bdurl = (TextView) findViewById(R.id.order_detail_bdcx_id);
				bdurl.setText("保单查询：" + (StringUtil.isEmptyString(compay.getQuery()) ? "" : compay.getQuery()));
				// The query link is stored on the clickable row so that click can read it back
				// without a field.
				findViewById(R.id.order_detail_bdcx_click_id).setTag(compay.getQuery());
			}
		}
		// This is set after any response, including a null one, so later reloads skip the redirect
		// check.
		isFirst = true;
		super.success(t);
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.order_detail_mobil_root_id) {
			TextView zxdh = findView(this, R.id.order_detail_mobil_id);
			String mobile = zxdh.getText().toString();
			// The number is read back from the displayed text, so an empty field shows a toast
			// instead of dialing.
			if (StringUtil.isEmptyString(mobile))
				DebugUntil.createInstance().toastStr("联系电话无效！");
			else
				AppConfig.callPhone(this, mobile);
		} else if(v.getId() == R.id.order_detail_kc_name_click_id) {
			Intent in = new Intent();
			// mKcID stays 0 until a response sets it, and the course screen receives it as a
			// string.
			in.putExtra("id", String.valueOf(mKcID));
			startMyActivity(in, StudyKcDetailActivity.class);
		} else if(v.getId() == R.id.order_detail_bdcx_click_id) {
			// Without a stored link the tap does nothing.
			if (v.getTag() != null) {
				String url = (String) v.getTag();
				Intent in = new Intent();
				in.putExtra("id", url);
				startMyActivity(in, StudyNlWebActivity.class);
			}
		} else
			super.click(v);
	}

	@Override
	public void failed(VolleyError error) {
		// loading failed
		isVisableView(2);
		super.failed(error);
	}

	@Override
	protected void onResume() {
		// Requesting on each resume refreshes the details after the user returns from screens such
		// as the information-completion page.
		requestData();
		super.onResume();
	}

	@Override
	public void finish() {
		// Any pending request is cancelled before closing. The tool is null only if no request was
		// ever made.
		if (mHttpRequestTool != null)
			mHttpRequestTool.cencalRequest();
		super.finish();
	}

}
