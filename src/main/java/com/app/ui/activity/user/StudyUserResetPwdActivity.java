/*
 * Forgotten-password screen built on the same flow as registration. The send button requests an
 * SMS code for the entered number and, once that succeeds, runs a 60-second countdown on the
 * label, gated by isSendCode. The confirm button checks all four fields and the password match,
 * then PUTs a StudyResetPwd to HttpUrls.User + "/Reset". The activity itself receives the reset
 * reply as a String; on a non-null reply it clears the stored password and returns RESULT_OK with
 * a "reset" extra.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.news.StudyNewsListBean;
import com.app.bean.user.StudyResetPwd;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.help.StudyHelpMainActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * Feature:忘记密码
 */
public class StudyUserResetPwdActivity extends MyBaseActivity<String>{
	private TextView mCode;
	/**
	 * True from a successful code request until the countdown ends; send clicks are ignored
	 * meanwhile.
	 */
	private boolean isSendCode;// 验证码发送状态
	protected void init() {
		mCode = (TextView) findViewById(R.id.user_register_1_send_txt);
	}
	protected int getActivitylayout() {
		return R.layout.study_user_reset_passwd_layout;
	}

	
	public void click(View v) {
		switch (v.getId()) {
		case R.id.user_register_1_send_click: {// 发送短信
			// This return and the empty-phone return skip the super.click(v) call at the end.
			if (isSendCode) {// 部分防止手抖多次点击
				return;
			} else {
				EditText mobileEdit = findView(this, R.id.user_register_1_ed);
				String phone = mobileEdit.getText().toString();
				if (StringUtil.isEmptyString(phone)) {
					DebugUntil.createInstance().toastStr("手机号不能为空！");
					return;
				} else {
					getPhoneCode(phone);
				}
			}
		}
			break;
		case R.id.register_user_xy_click_id: {
			Intent xy = new Intent();
			xy.putExtra("id", "Protocol");
			startMyActivity(xy, StudyHelpMainActivity.class);
			break;
		}
		case R.id.user_register_click_id: {// 确定
			EditText mobile = findView(this, R.id.user_register_1_ed);
			EditText code = findView(this, R.id.user_register_2_ed);
			EditText pw1 = findView(this, R.id.user_register_3_ed);
			EditText pw2 = findView(this, R.id.user_register_4_ed);
			String stm = mobile.getText().toString();
			String stc = code.getText().toString();
			String stp1 = pw1.getText().toString();
			String stp2 = pw2.getText().toString();
			if (StringUtil.isEmptyString(stm) || StringUtil.isEmptyString(stc) || StringUtil.isEmptyString(stp1)
					|| StringUtil.isEmptyString(stp2)) {
				DebugUntil.createInstance().toastStr("注册信息都必填哦！");
				return;
			}
			// Both entries must match exactly, case included, before any request is built.
			if (!stp1.equals(stp2)) {
				DebugUntil.createInstance().toastStr("两次密码不相符！");
				return;
			}
			StudyResetPwd bean = new StudyResetPwd();
			bean.setCode(stc);
			bean.setMobile(stm);
			bean.setPassword(stp1);
			// The second password entry is not sent.
			requestData(bean);
		}
			break;

		default:
			break;
		}
		super.click(v);
	}
	
	// 发送验证码
	private void codeTimerCode() {
		// Uses isSendCode's old value, normally false, so the label stays disabled during the
		// countdown until onFinish enables it.
		mCode.setEnabled(isSendCode);
		isSendCode = true;
		new CountDownTimer(60 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				// Integer division: 12300 ms left shows "12s重发".
				mCode.setText(millisUntilFinished / 1000 + "s重发");
			}

			public void onFinish() {
				mCode.setEnabled(true);
				isSendCode = false;
				mCode.setText("获取验证码");
			}

		}.start();
	}
	
	private void requestData(StudyResetPwd bean) {
		// Built on the first confirm and kept; each confirm swaps in the new body and rebuilds the
		// request.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		// The reply body is parsed as a plain String and handed to this activity's success or
		// failed.
		mHttpRequestTool.cloneRequest(Request.Method.PUT, HttpUrls.User + "/Reset", mTypeToken, "REST_PWD");
		super.requestData();
	}
	

	private void getPhoneCode(String mobile) {
		// A separate one-off tool and callback keep the code reply apart from the reset reply
		// handled in success(String).
		HttpRequestTool<List<StudyNewsListBean>> httpTool = new HttpRequestTool<List<StudyNewsListBean>>();
		TypeToken<List<StudyNewsListBean>> token = new TypeToken<List<StudyNewsListBean>>() {
		};
		httpTool.setHttpCallBackUi(new HttpCallBackUi<List<StudyNewsListBean>>() {

			@Override
			public void requestType(String type) {
			}

			@Override
			public void success(List<StudyNewsListBean> data) {
				DebugUntil.createInstance().toastStr("获取成功，请注意查收短信！");
				codeTimerCode();
			}

			@Override
			public void failed(VolleyError error) {
				StudyUserResetPwdActivity.this.error(error);
			}
		});
		// Here the number is sent as userName, not as mobile like on the register screen;
		// Uri.encode escapes characters such as '+' and spaces.
		httpTool.cloneRequest(Request.Method.GET, HttpUrls.User + "?userName=" + Uri.encode(mobile), token, "CODE");
	}
	@Override
	protected String getTitleText() {
		return "忘记密码";
	}
	@Override
	public void success(String data) {
		if(data!=null){
			// Only the stored password is cleared; the stored user name is not touched here.
			SharedPreferencesUtil.getInstance().setPasswd("");//密码清零
			Intent in=new Intent();
			in.putExtra("reset", true);
			// The caller learns of a completed reset through the "reset" extra.
			setResult(RESULT_OK, in);
			finish();
		}
		super.success(data);
	}
	
}
