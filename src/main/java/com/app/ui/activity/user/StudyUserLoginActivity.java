/*
 * Logs a user in with a mobile number and a password, then loads their profile. The login button
 * sends a GET to HttpUrls.User with both values as query parameters, tagged LOGIN. On success the
 * token is stored and a second GET, tagged INFO, fetches the profile. That reply stores the face
 * and nickname and the login flag, sets the push alias and tags, and closes the screen. The
 * register and reset-password screens are started for a result, and on return the fields are
 * refilled from preferences.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.Request;
import com.app.bean.user.StudyUserTokenBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/**
 * @ClassName StudyUserLoginActivity
 * @Description （用户登入）
 */
public class StudyUserLoginActivity extends MyBaseActivity<StudyUserTokenBean> {

	private EditText mUname;
	private EditText mPwwd;
	private CheckBox mCheckBox;

	@Override
	protected void init() {
		this.mUname = this.findView(this, R.id.user_login_name_id);
		this.mPwwd = this.findView(this, R.id.user_login_pwd_id);
		// Prefills the saved user name and password before the checkbox is wired up.
		this.setEditTextData();
		this.mCheckBox = this.findView(this, R.id.user_register);
		// The "remember" choice lives in the tag as a Boolean. It starts as true before any change
		// event, and the login code reads the tag, not isChecked().
		this.mCheckBox.setTag(true);
		this.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				buttonView.setTag(isChecked);
			}
		});
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.study_login_layout;
	}

	@Override
	public void click(View v) {
		Intent in = null;
		switch (v.getId()) {
		case R.id.user_login_register_id: // 跳转注册
			in = new Intent();
			in.setClass(this, StudyUserRegisterActivity.class);
			startMyResuletActivity(in);
			break;
		case R.id.login_reset_click_id: // 重置密码
			in = new Intent();
			in.setClass(this, StudyUserResetPwdActivity.class);
			startMyResuletActivity(in);
			break;
		case R.id.user_login_login_id: // 登入
			String mobile = this.mUname.getText().toString();
			String pwd = this.mPwwd.getText().toString();
			// Both fields are required; if either is empty, the early return skips super.click.
			if (!StringUtil.isEmptyString(mobile)
					&& !StringUtil.isEmptyString(pwd)) {
				// 保存密码: only when the box is ticked, and unticking clears a saved one
				SharedPreferencesUtil.getInstance().setPasswd((Boolean) this.mCheckBox.getTag() ? pwd : "");
				// The user name is saved whatever the checkbox says; only the password depends on
				// it.
				SharedPreferencesUtil.getInstance().setUserName(mobile);
				SharedPreferencesUtil.getInstance().setSavePasswd(
						(Boolean) this.mCheckBox.getTag());
				this.requestData(mobile, pwd, false);
			} else {
				DebugUntil.createInstance().toastStr("登入信息都必填哦！");
				return;
			}
			break;
		}
		super.click(v);
	}

	@Override
	public void success(StudyUserTokenBean data) {
		// LOGIN stores the token and chains the INFO request; any other tag is handled as the
		// profile reply.
		if (this.mRequestType.equals("LOGIN")) {
			SharedPreferencesUtil.getInstance().setToken(data.getToken());
			this.requestData(null, null, true);
		} else {
			SharedPreferencesUtil.getInstance().setUserFace(data.getFace()); //保存头像
			SharedPreferencesUtil.getInstance().setUserNick(data.getNick()); //保存用户昵称
			SharedPreferencesUtil.getInstance().setIsLogin(true); //登入成功
			DebugUntil.createInstance().toastStr("登入成功！");
			AppConfig.setJpushAliasAndTags();
			this.finish();
			super.success(data);
		}
	}

	@Override
	protected String getTitleText() {
		return this.getResources().getString(R.string.user_login_title_txt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; the "success" and "reset" extras both default to false when
		// absent.
		switch (resultCode) {
		case RESULT_OK:
			boolean succ = data.getBooleanExtra("success", false);
			if (succ) { // 提交手机号码注册成功
				this.setEditTextData();
				// After a registration it goes straight to the INFO request, with no LOGIN request
				// first.
				this.requestData(null, null, true);
			}
			boolean reset = data.getBooleanExtra("reset", false);
			if (reset) { // 重置密码成功
				this.setEditTextData();
			}
			break;
		}
	}

	/**
	 * The tool is built on the first call and reused. Uri.encode escapes the values, so a password
	 * "a&b" is sent as password=a%26b and cannot split the query.
	 */
	private void requestData(String monile, String pwd, boolean isregister) {
		if (this.mHttpRequestTool == null) {
			this.mHttpRequestTool = new HttpRequestTool<StudyUserTokenBean>();
			this.mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<StudyUserTokenBean>() {
			};
		}
		if (isregister) {
			this.mHttpRequestTool.cloneRequest(Request.Method.GET,
					HttpUrls.User,
					this.mTypeToken, "INFO");
		} else {
			this.mHttpRequestTool.cloneRequest(Request.Method.GET,
					HttpUrls.User
							+ "?mobile="
							+ Uri.encode(monile)
							+ "&password="
							+ Uri.encode(pwd),
					this.mTypeToken, "LOGIN");
		}
		// Runs after the request is queued, for both request kinds.
		super.requestData();
	}

	private void setEditTextData() {
		this.mUname.setText(SharedPreferencesUtil.getInstance().getUserName());
		this.mPwwd.setText(SharedPreferencesUtil.getInstance().getPasswd());
	}

}
