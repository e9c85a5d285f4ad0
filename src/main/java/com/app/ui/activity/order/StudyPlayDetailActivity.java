/*
 * Runs an order's payment flow in one container, swapping between detail, failed and success
 * fragments according to mPlayType. changeRootView creates each fragment when first needed and
 * adds it once. It then shows the chosen one, hides the other two and refreshes the title from
 * mTitleString. playRequest sends the chosen payment options to the order Payment endpoint, and
 * the reply's mode decides what happens next: the policy-information screen opens, a PayUtils
 * payment starts, or the success view shows directly. PayUtils reports back through payCall, which
 * switches to the success or failed view. Clicks this activity does not handle are passed to the
 * current failed or success fragment.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.app.bean.policy.StudyPayInfo;
import com.app.bean.policy.StudyPayInfoRequest;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.play.StudyPlayDetailFragment;
import com.app.ui.fragment.play.StudyPlayFailedFragment;
import com.app.ui.fragment.play.StudyPlaySuccessFragment;
import com.app.utils.DebugUntil;
import com.app.utils.alipay.PayUtils;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/** 
 * 支付界面..
 */
public class StudyPlayDetailActivity extends MyBaseActivity<String> implements PayUtils.callSuccess {
	
	/**
	 * type == 0 --详情...<br/>
	 * type == 1 --失败...<br/>
	 * type == 2 --成功...
	 */
	private int mPlayType;
	private StudyPlayDetailFragment mStudyPlayDetailFragment; //详情支付...
	private StudyPlayFailedFragment mStudyPlayFailedFragment; //失败支付...
	private StudyPlaySuccessFragment mStudyPlaySuccessFragment;//支付成功...
	/**
	 * The failed or success fragment that changeRootView shows. Clicks this activity does not
	 * handle are forwarded to it.
	 */
	private clickImpl mBtnCallListener;
	/**
	 * A separate request tool for payment replies, which are parsed as StudyPayInfo rather than as
	 * String.
	 */
	private HttpRequestTool<StudyPayInfo> mPayInfo;
	private TypeToken<StudyPayInfo> mPayInfoToken;
	
	/**
	 * Indexed by mPlayType. The failed view (1) gets an empty title.
	 */
	private String[] mTitleString = new String[]{ "订单详细" , "" , "订单详细" };
	@Override
	protected int getActivitylayout() {
		return R.layout.study_play_root_layout;
	}

	@Override
	protected String getTitleText() {
		return mTitleString[mPlayType];
	}

	@Override
	protected void init() {
		// Defaults to the detail view (0) when the intent has no "type" extra.
		mPlayType = getIntent().getIntExtra("type", 0);
		changeRootView();
	}
	
	private void changeRootView() {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		// Animations are set before any add, show or hide in this transaction, so they apply to
		// all of them.
		mFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		switch(mPlayType) {
			case 0:
				if(mStudyPlayDetailFragment == null) {
					mStudyPlayDetailFragment = new StudyPlayDetailFragment(R.layout.study_play_detail_layout);
				}
				if(!mStudyPlayDetailFragment.isAdded()) {
					mFragmentTransaction.add(R.id.play_comment_root_id, mStudyPlayDetailFragment);
				}
				if(!mStudyPlayDetailFragment.isVisible()) {
					mFragmentTransaction.show(mStudyPlayDetailFragment);
					// fragementShow is called only when the detail fragment was not already
					// visible.
					mStudyPlayDetailFragment.fragementShow();
				}
				if(mStudyPlayFailedFragment != null) {
					mFragmentTransaction.hide(mStudyPlayFailedFragment);
				}
				if(mStudyPlaySuccessFragment != null) {
					mFragmentTransaction.hide(mStudyPlaySuccessFragment);
				}
				break;
			case 1:
				if(mStudyPlayFailedFragment == null) {
					mStudyPlayFailedFragment = new StudyPlayFailedFragment(R.layout.study_play_failed_layout);
				}
				if(!mStudyPlayFailedFragment.isAdded()) {
					mFragmentTransaction.add(R.id.play_comment_root_id, mStudyPlayFailedFragment);
				}
				if(!mStudyPlayFailedFragment.isVisible()) {
					// Each time the failed fragment is shown from a hidden state, it reloads its
					// data.
					mStudyPlayFailedFragment.requestData();
					mFragmentTransaction.show(mStudyPlayFailedFragment);
				}
				// Case 0 never reassigns this listener, so after going back to the detail view,
				// clicks still go to the failed or success fragment last shown.
				mBtnCallListener = mStudyPlayFailedFragment;
				if(mStudyPlayDetailFragment != null) {
					mFragmentTransaction.hide(mStudyPlayDetailFragment);
				}
				if(mStudyPlaySuccessFragment != null) {
					mFragmentTransaction.hide(mStudyPlaySuccessFragment);
				}
				break;
			case 2:
				if(mStudyPlaySuccessFragment == null) {
					mStudyPlaySuccessFragment = new StudyPlaySuccessFragment(R.layout.study_play_success_layout);
				}
				if(!mStudyPlaySuccessFragment.isAdded()) {
					mFragmentTransaction.add(R.id.play_comment_root_id, mStudyPlaySuccessFragment);
				}
				if(!mStudyPlaySuccessFragment.isVisible()) {
					mStudyPlaySuccessFragment.requestData();
					mFragmentTransaction.show(mStudyPlaySuccessFragment);
				}
				mBtnCallListener = mStudyPlaySuccessFragment;
				if(mStudyPlayDetailFragment != null) {
					mFragmentTransaction.hide(mStudyPlayDetailFragment);
				}
				if(mStudyPlayFailedFragment != null) {
					mFragmentTransaction.hide(mStudyPlayFailedFragment);
				}
				break;
		}
		// commitAllowingStateLoss lets this run after state may have been saved, for example from
		// a payment callback, without throwing IllegalStateException.
		mFragmentTransaction.commitAllowingStateLoss();
		setTitle();
	}
	
	@Override
	public void click(View v) {
		if(v.getId() == R.id.play_failed_ckdd_click_id) {
			mPlayType = 2;
			changeRootView();
		}else if(v.getId() == R.id.play_detail_qd_click_id) {
			Button bt2 = (Button) v;
			// The button's label decides the action. "结业评价" opens the comment screen with this
			// activity's own "data" extra; any other label returns to the detail view.
			if(bt2.getText().toString().equals("结业评价")) {
				Intent in = new Intent();
				in.putExtra("data", getIntent().getSerializableExtra("data"));
				startMyActivity(in, StudyPlayCommentActivity.class);
			}else {
				mPlayType = 0 ; 
				changeRootView();
			}
		}else if(v.getId() == R.id.play_failed_click_id) {
			mPlayType = 0;
			changeRootView();
		}else {
			// Unhandled clicks go to the current fragment first and then to the base class as
			// well.
			if(mBtnCallListener != null)
				mBtnCallListener.click(v);
			super.click(v);
		}
	}
	
	/**
	 * super is not called, so no view or fragment state is written to outState, and the fragments
	 * are not restored from a bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {}
	@Override
	public void payCall(int type) {
		
		// Any type of zero or more counts as success. The policy-information screen opens, and the
		// success view is set up underneath it. A negative type shows the failed view.
		if(type >=0) {
			mPlayType = 2;
			startPercfectActivity();
		}else {
			mPlayType = 1;
		}
		
		changeRootView();
		
	}
	
	private void startPercfectActivity() {
		Intent in = new Intent();
		in.putExtra("id", getIntent().getStringExtra("orderId"));
		startMyActivity(in, StudyPerfectInformationActivity.class);
	}
	
	public void playRequest(int mode, boolean paper,boolean useGrab,String couponID) {
		// The progress dialog is dismissed in the success callback.
		shouCustomProgressDialog();
		StudyPayInfoRequest bean = new StudyPayInfoRequest();
		bean.setMode(mode);
		bean.setOrderID(getIntent().getStringExtra("orderId"));
		bean.setCouponID(couponID);
		bean.setPaper(paper);
		bean.setUseGrab(useGrab);
		
		if(mPayInfo == null) {
			mPayInfo = new HttpRequestTool<StudyPayInfo>();
			mPayInfoToken = new TypeToken<StudyPayInfo>(){};
			// The callback is attached only on the first call, and later calls reuse it.
			mPayInfo.setHttpCallBackUi(new HttpCallBackUi<StudyPayInfo>() {

				@Override
				public void success(StudyPayInfo data) {
					dissmisCustomProgressDialog();
					if(data != null) {
						// Mode 3 shows a toast, opens the policy-information form and closes this
						// screen. Mode 0 with a total above zero stores the reply's ID in this
						// activity's intent as "zf_id" and starts a PayUtils payment. Mode 0 with
						// a total of zero or less goes straight to the success view.
						if( data.getMode() == 3 ) {
							DebugUntil.createInstance().toastStr("机构代购等待确认！");
							startPercfectActivity();
							StudyPlayDetailActivity.this.finish();
						}else if(data.getMode() == 0) {
							if(data.getTotal() > 0 ) {
								StudyPlayDetailActivity.this.getIntent().putExtra("zf_id", data.getID());
								payInfo(data.getPlayInfo());
							}else {
								mPlayType = 2;
								changeRootView();
							}
						}else if(data.getMode() == 1) {
							
						}else if(data.getMode() == 2) {
						}
					}
				}

				@Override
				public void requestType(String Type) {}

				@Override
				public void failed(VolleyError error) {
					StudyPlayDetailActivity.this.error(error);
				}
			});
		}
		mPayInfo.setBodyData(bean);
		// 2 is Volley's Request.Method.PUT.
		mPayInfo.cloneRequest(2, HttpUrls.Order + "/Payment", mPayInfoToken, "PAY_INFO");
	}
	
	/**
	 * PayUtils reports the result through payCall, because this activity is registered as its
	 * callSuccess.
	 */
	private void payInfo(String data) {
		PayUtils payutils = new PayUtils();
		payutils.setCallSuccess(this);
		payutils.pay(StudyPlayDetailActivity.this, data);
	}

	/**
	 * Implemented by the failed and success fragments so they can receive forwarded clicks.
	 */
	public interface clickImpl {
		
		void click(View v);
	}
}
