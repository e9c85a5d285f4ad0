/*
 * Collects a refund request for one order and posts it to the server. init reads the order id, the
 * coverage percentage and the paid amount from the intent, then shows the refundable amount.
 * Tapping the reason row opens a popup; its selection comes back through onArticleSelected and
 * fills the reason field. Confirming checks that both reason and remark are filled, then posts
 * them with the order id. On success the user is told the request awaits review and the screen
 * closes.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.app.bean.policy.StudyTbRequesy;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPlayRefundActivity extends MyBaseActivity<String> implements OnArticleSelectedListener{
	private EditText mSm;
	private TextView mTbLy;
	private TextView mTbJe;
	private TextView mTbZg;
	private PopupWindow mPopupWindow;
	private String mOrderId;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_play_refund_layout;
	}

	@Override
	protected String getTitleText() {
		return "退款申请";
	}

	@Override
	protected void init() {
		mOrderId = getIntent().getStringExtra("id");
		int protect = getIntent().getIntExtra("protect", 0);
		float actual = getIntent().getFloatExtra("actual", 0); 
		mSm = findView(this, R.id.play_refund_edittext_id);
		mTbLy = findView(this, R.id.play_refund_ly_id);
		mTbJe = findView(this, R.id.play_refund_je_id);
		mTbZg = findView(this, R.id.play_refund_zg_id);
		// The refund is the percentage times the paid amount: protect 80 and actual 250.0 give 80
		// / 100F * 250.0 = 200.0. The F suffix keeps the division in floating point, so 80 / 100
		// does not truncate to 0.
		mTbJe.setText(String.valueOf(protect / 100F * actual));

	}
	
	private void initPopuWindows(View v){
		// The popup is built once, sized to the anchor's width and half the screen height, and
		// reused on later taps.
		if (mPopupWindow == null) {
			View popupwindow = LayoutInflater.from(this).inflate(R.layout.study_play_refund_pupu_layout, null);
			int location[] = new int[2];
			v.getLocationInWindow(location);
			mPopupWindow = new PopupWindow(popupwindow, v.getWidth(), (int) (TDevice.getScreenHeight() / 2F));
			mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			// A background drawable is set so that touches outside the popup can dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
		}
		mPopupWindow.showAsDropDown(v);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
			case R.id.play_refund_root_id:
				initPopuWindows(v);
				break;
			case R.id.play_refund_confirm_id:
				/** 申请退保 */
				String sm = mSm.getText().toString();
				String ly = mTbLy.getText().toString();
				if (!StringUtil.isEmptyString(sm) && !StringUtil.isEmptyString(ly)) {
					StudyTbRequesy bean = new StudyTbRequesy();
					bean.setOrderID(mOrderId);
					bean.setReason(ly);
					bean.setRemark(sm);
					requestData(bean);
				} else {
					DebugUntil.createInstance().toastStr("理由跟退保说明不能为空！");
					// Returning here skips super.click when the form is incomplete.
					return;
				}
				break;
		}
		super.click(v);
	}

	protected void requestData(StudyTbRequesy bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		// The body must be attached before cloneRequest so that the POST carries it.
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.POST,
				HttpUrls.Order + "/Unsubscribe", mTypeToken,
				"Unsubscribe");
		super.requestData();
	}

	@Override
	public void success(String t) {
		DebugUntil.createInstance().toastStr("退保申请成功，等待审核!");
		finish();
		super.success(t);
	}

	@Override
	public void onArticleSelected(String... data) {
		// Only a two-element selection updates the reason, using the second element as the
		// displayed text. The popup closes either way.
		if (data != null && data.length == 2) {
			mTbLy.setText(data[1]);
		}
		mPopupWindow.dismiss();
	}

}
