/*
 * Lets the user change their nickname: init shows the current nickname as the input's hint, click
 * checks the typed value and sends it in a PUT request, and success stores the new nickname
 * locally and closes the screen. The HTTP tool is built on the first request and then reused, with
 * its body replaced each time.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.app.bean.user.StudyChangeNickRequest;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/***
 * 说明：修改昵称
 */
public class StudyUserChangeNickActivity extends MyBaseActivity<String> {

    private EditText mNickEdit;

    private String mOldNick;

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

    /***
     * 布局文件
     */
    @Override
    protected int getActivitylayout() {
        return R.layout.study_user_change_nick_laout;
    }

    /***
     * 初始化布局
     */
    @Override
    protected void init() {
        // The caller passes the current nickname under the "nick" extra; if it is absent, no hint
        // is set and the equality check in click never matches.
        mOldNick = getIntent().getStringExtra("nick");
        mNickEdit = findView(this, R.id.change_nick_old_id);

        if (!StringUtil.isEmptyString(mOldNick))
            mNickEdit.setHint(mOldNick);
    }

    /**
     * Creates the request tool and its String type token only on the first call; every call then
     * sets the new body and rebuilds the PUT before the base class sends it.
     */
    private void requestData(StudyChangeNickRequest bean) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<String>() {
            };
        }
        mHttpRequestTool.setBodyData(bean);
        mHttpRequestTool.cloneRequest(Request.Method.PUT, HttpUrls.User + "/ChangeNick", mTypeToken, "PWD_CH");
        super.requestData();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.change_passwd_click_id:
                String nick = mNickEdit.getText().toString();

                if (StringUtil.isEmptyString(nick)) {
                    DebugUntil.createInstance().toastStr("昵称不能为空！");
                    return;
                }
                // Rejects a retyped current nickname, since the old value is only a hint and does
                // not fill the field.
                if(nick.equals(mOldNick)){
                    DebugUntil.createInstance().toastStr("昵称正在使用哦！");
                    return;
                }

                StudyChangeNickRequest bean = new StudyChangeNickRequest();
                bean.setNick(nick);
                requestData(bean);
                break;
            default:
                super.click(v);
                break;
        }
    }

    @Override
    public void success(String data) {
        DebugUntil.createInstance().toastStr("昵称更改成功！");
        // Reads the field again instead of keeping the sent bean, so what is saved is the text the
        // field holds when the reply arrives.
        SharedPreferencesUtil.getInstance().setUserNick(mNickEdit.getText().toString());
        finish();
        super.success(data);
    }
}
