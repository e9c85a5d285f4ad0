/*
 * Lets the user change their password: click checks the old password and two copies of the new
 * one, then sends them in a PUT request through an HTTP tool that is built once and reused. On
 * success, the new password replaces the stored one only if password saving is on, and the screen
 * closes.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.app.bean.user.StudyUserChangePasswd;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/***
 * 说明：修改密码
 */
public class StudyUserChangePwdActivity extends MyBaseActivity<String> {

    private EditText mPwd1;

    private EditText mPwd2;

    private EditText mPwdOld;

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    /***
     * 布局文件
     */
    @Override
    protected int getActivitylayout() {
        return R.layout.study_user_change_passwd_laout;
    }

    /***
     * 初始化布局
     */
    @Override
    protected void init() {
        mPwd1 = findView(this, R.id.change_passwd_1_id);
        mPwd2 = findView(this, R.id.change_passwd_2_id);
        mPwdOld = findView(this, R.id.change_passwd_old_id);
    }

    /**
     * Same setup as the nickname screen: the tool and String type token are made on the first
     * call, and each call sets the body and rebuilds the PUT before the base class sends it.
     */
    private void requestData(StudyUserChangePasswd bean) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        mHttpRequestTool.setBodyData(bean);
        mHttpRequestTool.cloneRequest(Request.Method.PUT, HttpUrls.User + "/ChangePassword", mTypeToken, "PWD_CH");
        super.requestData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.change_passwd_click_id:
                String pw1 = mPwd1.getText().toString();
                String pw2 = mPwd2.getText().toString();
                String old = mPwdOld.getText().toString();

                // The checks run in this order, so the toast names the first problem found: any
                // empty field, then copies that differ, then a new password equal to the old one.
                // For example, old "abc" with "abc" typed twice passes the first two checks and
                // stops at the third.
                if (StringUtil.isEmptyString(pw2) || StringUtil.isEmptyString(pw1) || StringUtil.isEmptyString(old)) {
                    DebugUntil.createInstance().toastStr("密码不能为空！");
                    return;
                }
                if (!pw1.equals(pw2)) {
                    DebugUntil.createInstance().toastStr("两次密码不相符！");
                    return;
                }
                if(old.equals(pw1)){
                    DebugUntil.createInstance().toastStr("旧密码与新密码是一样的！");
                    return;
                }

                StudyUserChangePasswd bean = new StudyUserChangePasswd();
                bean.setOldPassword(old);
                // pw2 is sent; the check above has already made it equal to pw1.
                bean.setPassword(pw2);
                requestData(bean);
                break;
            default:
                super.click(v);
                break;
        }
    }

    @Override
    public void success(String data) {
        DebugUntil.createInstance().toastStr("密码更改成功！");
        String pw2 = mPwd2.getText().toString();

        // The stored password is rewritten only when saving is on, so a user who never saved one
        // does not get it stored now.
        if(SharedPreferencesUtil.getInstance().getSavePasswd()){
            SharedPreferencesUtil.getInstance().setPasswd(pw2);
        }

        finish();
        super.success(data);
    }
}
