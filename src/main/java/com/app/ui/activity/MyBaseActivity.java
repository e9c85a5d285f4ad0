/*
 * Sets up the window, layout and title for screens and gives subclasses shared helpers for
 * requests, dialogs, navigation, comments, favourites, sharing and update checks. onCreate runs in
 * a fixed order: status bar tint, the subclass layout, lookup of the empty-state and content
 * views, the subclass init(), a delayed title fill, then the empty-layout click hook. One lazily
 * built progress dialog is shared by the request helpers. Failures of the base callback and of
 * several helpers go to error(), which toasts the server message, may close the screen and
 * dismisses that dialog. Subclasses supply the layout id, init() and title text, and override the
 * empty hook methods to receive results.
 */
package com.app.ui.activity;

import com.app.http.HttpUrls;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.ErrorBean;
import com.app.bean.abort.StudyAbortBean;
import com.app.bean.abort.StudyUpdateBean;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentRequestBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.fragment.dialogfragment.AppCommentFragment;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.EmptyLayout;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.AppUpdateUtils;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.SystemBarTintManager;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * @描述 Activity的基类
 */
public abstract class MyBaseActivity<T> extends AppCompatActivity implements HttpCallBackUi<T> {

    /**
     * 加载框
     */
    private Dialog progressDialog;
    /**
     * 设置布局文件
     */
    protected abstract int getActivitylayout();

    /**
     * 是否设置系统状态栏
     */
    protected boolean isSetSystemBar;

    /**
     * 基于volley框架的HttpRequestTool
     */
    protected HttpRequestTool<T> mHttpRequestTool;

    /**
     * Gson 解析数据用的类型
     */
    protected TypeToken<T> mTypeToken;

    /**
     * 正在请求数据的类型（可以在子类中获取 用于解析数据）
     */
    protected String mRequestType ;

    /**
     * 封装 findViewById()方法，方便使用
     */
    protected <V> V findView(Activity activity, int id) {
        // The cast is unchecked: V comes from the assignment target, so a view of another type
        // fails with ClassCastException where the result is used, and a missing id yields null.
        return (V) activity.findViewById(id);
    }

    /**
     * 界面顶部 没有网络显示的view
     */
    protected EmptyLayout mEmptyLayout;

    /**
     * 加载成功后显示的布局
     */
    protected View mSuccesslayout;

    /**
     * 评论输入框
     */
    private AppCommentFragment mAppCommentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The tint is applied before super.onCreate and before the layout is set. A subclass that
        // sets isSetSystemBar to true in a field initializer skips it, because fields are assigned
        // before onCreate runs.
        if (!isSetSystemBar) {
            initSystemBar();
        }

        super.onCreate(savedInstanceState);

        //初始化布局文件
        initContentView(getActivitylayout());

        // Both views are looked up only after the layout is set. Either one is null when the
        // layout lacks that id, and the helpers below check only mEmptyLayout.
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);

        mSuccesslayout = findViewById(R.id.view_holder_id);

        //初始化数据
        init();

        //设置头部标题
        setTitle();

        // Wired last, after init(), so a click on the empty layout reaches a subclass that is
        // already set up.
        initEmptyLayout();

    }

    private void initEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyLayoutClick();
                }
            });
        }
    }

    /**
     * 是否显示 正常界面
     */
    protected void isVisableView(int type) {
        // Without an empty layout the call does nothing. Code 0 shows the content, 1 the no-data
        // view, 2 the network-error view and 3 the loading view; any other value leaves both views
        // as they are. mSuccesslayout is used without a check, so a layout with error_layout needs
        // view_holder_id too.
        if (mEmptyLayout != null) {
            if (type == 0) {
                //显示正常界面
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mSuccesslayout.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                //显示没有数据 界面
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                mSuccesslayout.setVisibility(View.GONE);
            } else if (type == 2) {
                //请求失败 界面
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                mSuccesslayout.setVisibility(View.GONE);
            } else if (type == 3) {
                //加载中 界面
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mSuccesslayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 没有网络点击后调用
     */
    protected void emptyLayoutClick() {
    }

    /**
     * 初始化需要改变状态栏颜色
     */
    protected void initSystemBar(int... type) {
        // type[0] is treated as a color resource id, not a color value, because it goes to
        // getResources().getColor; with no argument the app color is used.
        int color = R.color.app_color;
        if (type != null && type.length > 0) {
            color = type[0];
        }
        // Only API 19 exactly is tinted; other versions leave the status bar unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);

            tintManager.setStatusBarTintColor(getResources().getColor(color));

        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化布局
     */
    protected void initContentView(int view) {
        setContentView(view);
    }

    /**
     * 初始化数据
     *
     */
    protected abstract void init();

    /**
     * 设置标题
     */
    protected void setMyTitle(String txt) {
        // Assumes the layout has app_title_txt_id; otherwise setText fails on null.
        TextView title = (TextView) findViewById(R.id.app_title_txt_id);
        title.setText(txt);
    }

    /**
     * 设置标题
     */
    protected void setMyTitle(int txt) {
        TextView title = (TextView) findViewById(R.id.app_title_txt_id);
        title.setText(txt);

    }

    protected void dissmisCallChild() {
        // Closes through this class's finish(), so the exit animation plays.
        finish();
    }

    /**
     * 子类请求数据
     */
    protected void requestData() {
        // The base version only shows the loading dialog. Subclasses override it to send their
        // request and call super to keep the dialog.
        shouCustomProgressDialog();
    }

    /**
     * 显示加载框
     */
    public void shouCustomProgressDialog() {
        // Built once and reused by both show overloads and by dissmisCustomProgressDialog; the
        // user can cancel it with back.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        progressDialog.show();

    }


    /**
     * 显示加载框
     */
    public void shouCustomProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        // Unlike the no-argument overload, this one does nothing while the dialog is already
        // showing. An empty message leaves the text view as it was, so text set by an earlier call
        // stays on the reused dialog.
        if (!progressDialog.isShowing()) {
            if (!StringUtil.isEmptyString(msg)) {
                TextView txt = (TextView) progressDialog
                        .findViewById(R.id.id_tv_loadingmsg);
                txt.setVisibility(View.VISIBLE);
                txt.setText(msg);
            }
            progressDialog.show();

        }

    }

    /**
     * 隐藏加载框
     */
    public void dissmisCustomProgressDialog() {
        // Checks both conditions so it can be called when no dialog was ever built or when it is
        // already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 跳转至用户指定的 Activity
     */
    public void startMyActivity(Intent in, Class<?> cls) {
        // Reuses the caller's intent, so extras set on it travel along; setClass replaces any
        // target it had.
        in.setClass(this, cls);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 跳转至用户指定的 Activity
     */
    public void startMyActivityResult(Intent in, Class<?> cls) {
        in.setClass(this, cls);
        // Request code 101 comes back in onActivityResult, while startMyResuletActivity uses 0.
        startActivityForResult(in, 101);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 跳转至用户指定的 Activity
     */
    public void startMyActivity(Class<?> cls) {
        Intent in = new Intent();
        in.setClass(this, cls);
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 跳转至用户指定的 Activity
     */
    public void startMyActivity(Intent in) {
        // The intent must already name its target.
        startActivity(in);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * startActivityForResult
     */
    public void startMyResuletActivity(Intent in) {
        startActivityForResult(in, 0);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(this);
    }

    /**
     * 如果想结束时添加动画  可以重写finish()
     */
    @Override
    public void finish() {
        // Every finish, including the back-area path in click(), plays the exit animation after
        // super.finish.
        super.finish();
        ActivityStartAndFinshAnimation.ActivityFinish(this);
    }

    protected void mainFinish() {
        // Calls AppCompatActivity's finish directly, skipping this override and any subclass
        // override, so no exit animation runs.
        super.finish();
    }

    /**
     * 默认设置头部监听
     */
    public void click(View v) {
        // Only the back area closes the screen; other ids fall through, so subclasses can override
        // and call super.
        switch (v.getId()) {
            case R.id.app_title_back_root:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 设置返回textview的内容
     */
    protected void setBackTitleTextView(String title) {
        TextView txt = findView(this, R.id.app_title_back);
        if (txt != null) {
            txt.setText(title);
        }
    }

    /**
     * 隐藏软件盘
     */
    protected void hideSwoft() {

        // peekDecorView returns null before the window's decor view exists, and then no keyboard
        // is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示软键盘
     */
    protected void showSwoft(View v) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(v, 0);
    }

    @Override
    public void success(T data) {
        // Subclasses that override success should call super so the loading dialog is dismissed.
        dissmisCustomProgressDialog();
    }

    @Override
    public void failed(VolleyError error) {
        error(error);
    }

    /*
     * 通用错误解析类
     */
    public void error(VolleyError error) {
        // Volley leaves networkResponse null when no response arrived, such as on a timeout or
        // with no connection. Then nothing is shown and only the dialog is dismissed.
        NetworkResponse respone = error.networkResponse;
        if (respone != null) {
            // Status 402 carries a JSON ErrorBean body. Its message is toasted; code 101 opens the
            // login screen and closes this one, code 1004 only closes this one, and other codes
            // just toast.
            if (respone.statusCode == 402) {
                //解析服务器返回的错误信息
                Gson gson = new Gson();
                // Bytes are decoded with the platform default charset.
                String temp = new String(respone.data);
                ErrorBean obj = gson.fromJson(temp, ErrorBean.class);
                if (obj != null) {
                    DebugUntil.createInstance().toastStr(obj.getMessage());
                    int coe = obj.getCode();
                    if (coe == 101) {
                        //重新登录
                        startMyActivity(StudyUserLoginActivity.class);
                        finish();
                    } else if (coe == 1004) {
                        finish();
                    }
                }

            } else if (respone.statusCode == 505) {
                // For 505 and 403 the raw body is toasted as it is; for 500 a fixed message is
                // toasted instead; other statuses show nothing.
                String temp = new String(respone.data);
                DebugUntil.createInstance().toastStr(temp);

            } else if (respone.statusCode == 403) {
                String temp = new String(respone.data);
                DebugUntil.createInstance().toastStr(temp);
            } else if (respone.statusCode == 500) {
                String temp = new String(respone.data);
                DebugUntil.createInstance().toastStr("接口发生错误~");

            }
        }
        // Runs on every path, so callers of error() need not dismiss the dialog themselves.
        dissmisCustomProgressDialog();
    }

    /**
     * 用户确定被触发
     */
    protected void userConfirmClick(String msg) {

    }

    /**
     * 用户未激活VIP或者 激活失效
     */
    protected void isNotActiviteVip() {
    }

    /**
     * 子类实现这个方法 正在请求数据的类型
     */
    public void requestType(String Type) {
        // Stores the type tag so subclass code that parses results can tell which request they
        // belong to.
        mRequestType = Type;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with JPushInterface.onPause below, so the push SDK tracks when this screen is in
        // the foreground.
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setLinearLayoutViewHeight(View v,int h,int w){
        // The view must sit in a LinearLayout. New params replace the old ones, so margins and
        // weight are dropped. Width comes from w and height from h, despite the parameter order.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(w,h);
        v.setLayoutParams(lp);
    }

    public void setRelaitaveLayoutViewHeight(View v,int h,int w){
        // Edits the existing params, so rules and margins are kept; the cast requires the view's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)v.getLayoutParams();
        lp.width=w;
        lp.height=h;
        v.setLayoutParams(lp);
    }





    /**
     * 设置界面头部标题
     */
    protected void setTitle() {

        // The Handler is created on the main thread in onCreate, so the runnable runs there 350 ms
        // later, after init(). When the back area exists, a title set earlier, such as with
        // setMyTitle in init(), is replaced by getTitleText().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.app_title_back_root);
                // With no back area in the layout the title and right area are left untouched, but
                // callVisable still runs.
                if (v != null) {
                    findViewById(R.id.app_title_back_root).setVisibility(View.VISIBLE);
                    TextView title = (TextView) findViewById(R.id.app_title_txt_id);
                    if (title != null) {
                        title.setText(getTitleText());
                    }
                    if (findViewById(R.id.app_title_right_root) != null) {
                        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
                    }
                }

                // Hook for subclasses to run code after the title step.
                callVisable();
            }
        }, 350);

    }

    protected void callVisable() {

    }

    /**
     * Text that the delayed title step writes into the title view.
     */
    protected abstract String getTitleText();

    /*********************************************************************************/

    public void sendCommendRequest(String uuid, String type, String msg) {
        // Request body: msg as content, uuid as key, plus type.
        StudyCommentRequestBean mBean = new StudyCommentRequestBean();
        mBean.setContent(msg);
        mBean.setKey(uuid);
        mBean.setType(type);
        // Uses its own request tool and callback, so it touches neither mHttpRequestTool nor this
        // activity's success and failed.
        HttpRequestTool<StudyCommentListBean> mHttps = new HttpRequestTool<>();
        mHttps.setHttpCallBackUi(new HttpCallBackUi<StudyCommentListBean>() {
            @Override
            public void success(StudyCommentListBean data) {
                dissmisCustomProgressDialog();
                // The server's result goes to addCommentSuccess. The failure path reuses error(),
                // which shows server messages and dismisses the dialog.
                addCommentSuccess(data);
            }

            @Override
            public void failed(VolleyError error) {
                error(error);
            }

            @Override
            public void requestType(String Type) {

            }
        });
        TypeToken<StudyCommentListBean> mToken = new TypeToken<StudyCommentListBean>() {
        };
        mHttps.setBodyData(mBean);
        // The dialog is dismissed in success, or by error() on failure.
        mHttps.cloneRequest(Request.Method.POST, HttpUrls.Comment, mToken, "add_pl");
        shouCustomProgressDialog();
    }

    /**
     * Fetches the first five comments with no loading dialog; for example type "a" and uuid "b"
     * give Comment + "/a/b?pageSize=5&pageIndex=1". Failures show nothing, because the failed
     * callback is empty.
     */
    protected void getCommentList(String type, String uuid) {
        HttpRequestTool<List<StudyCommentListBean>> mHttps = new HttpRequestTool<>();
        mHttps.setHttpCallBackUi(new HttpCallBackUi<List<StudyCommentListBean>>() {
            @Override
            public void success(List<StudyCommentListBean> data) {
                // Results reach subclasses through commentListSuccess.
                commentListSuccess(data);
            }

            @Override
            public void failed(VolleyError error) {

            }

            @Override
            public void requestType(String Type) {

            }
        });
        TypeToken<List<StudyCommentListBean>> mToken = new TypeToken<List<StudyCommentListBean>>() {
        };
        mHttps.cloneRequest(Request.Method.GET, HttpUrls.Comment + "/" + type + "/" + uuid + "?pageSize=5&pageIndex=1", mToken, "pl_list");

    }

    protected void addCommentSuccess(StudyCommentListBean data) {

    }

    protected void commentListSuccess(List<StudyCommentListBean> data) {

    }

    protected void ShowCommentFragment(StudyCommentListBean data, String... str) {
        // A new fragment is built only when none exists or the current one is not visible, so
        // repeated taps while it is shown do nothing.
        if (mAppCommentFragment == null || !mAppCommentFragment.isVisible()) {
            mAppCommentFragment = new AppCommentFragment();
            if (data != null) {
                // Replying to a comment prefills "//@nick：content" from its user and text, so
                // getUser() must be non-null. Without data the first extra string is used, or else
                // empty text.
                StudyCommentUserBean uesr = data.getUser();
                mAppCommentFragment.setEditTextContent("//@" + uesr.getNick() + "：" + data.getContent());
            } else {
                if (str != null && str.length > 0) {
                    mAppCommentFragment.setEditTextContent(str[0]);
                } else {
                    mAppCommentFragment.setEditTextContent("");
                }
            }
            mAppCommentFragment.show(getSupportFragmentManager(), "COMMENT");
        }
    }

    protected void ShowCommentFragment(StudyCommentListBean data,int mCurrentFragmentTag, String... str) {
        if (mAppCommentFragment == null || !mAppCommentFragment.isVisible()) {
            // Same as the overload above, but passes mCurrentFragmentTag to the fragment's
            // constructor.
            mAppCommentFragment = new AppCommentFragment(mCurrentFragmentTag);
            if (data != null) {
                StudyCommentUserBean uesr = data.getUser();
                mAppCommentFragment.setEditTextContent("//@" + uesr.getNick() + "：" + data.getContent());
            } else {
                if (str != null && str.length > 0) {
                    mAppCommentFragment.setEditTextContent(str[0]);
                } else {
                    mAppCommentFragment.setEditTextContent("");
                }
            }
            mAppCommentFragment.show(getSupportFragmentManager(), "COMMENT");
        }
    }

    protected void dissmisCommentFragment() {
        // Does nothing if no comment fragment was ever shown.
        if (mAppCommentFragment != null) {
            mAppCommentFragment.dismiss();
        }
    }

    /*添加收藏或取消收藏*/
    protected void addFavRequest(String uuid, String type, final boolean isfav) {
        // A user who is not logged in is sent to the login screen, and no request is made.
        if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
            startMyActivity(StudyUserLoginActivity.class);
        } else {
            HttpRequestTool<String> mFavHttp = new HttpRequestTool<>();
            TypeToken<String> mFavToken = new TypeToken<String>() {
            };
            mFavHttp.setHttpCallBackUi(new HttpCallBackUi<String>() {
                @Override
                public void success(String data) {
                    dissmisCustomProgressDialog();
                    // isfav is passed back so the subclass knows whether the item was added or
                    // removed.
                    addFavCallSuccess(isfav);
                }

                @Override
                public void failed(VolleyError error) {
                    error(error);
                }

                @Override
                public void requestType(String Type) {

                }
            });
            // Unlike in sendCommendRequest, the dialog is shown before the request is sent.
            shouCustomProgressDialog();
            // POST 为添加，DELETE 为取消
            int method = Request.Method.POST;
            if (!isfav) {
                method = Request.Method.DELETE;
            }
            // Both actions use the same URL, Collection + "/" + type + "/" + uuid; only the method
            // differs.
            mFavHttp.cloneRequest(method, HttpUrls.Collection + "/" + type + "/" + uuid, mFavToken, "add_fav");
        }
    }

    protected void addFavCallSuccess(boolean fav) {

    }

    /*通用分享*/
    public void sharedApplication(String title, String content, String url, String logourl) {
        // Each empty argument falls back to AppConfig.mSharedData, which getAppShared() fills. If
        // that has not loaded, the empty value is used as given.
        if (StringUtil.isEmptyString(title) && AppConfig.mSharedData != null) {
            title = AppConfig.mSharedData.getTitle();
        }
        if (StringUtil.isEmptyString(content)) {
            if (AppConfig.mSharedData != null) {
                content = AppConfig.mSharedData.getContent();
            }
        } else {
            // Given content is stripped with replaceStringHtml and cut to 120 characters; for
            // example, 300 characters become the first 120.
            content = AppConfig.replaceStringHtml(content);
            if (content.length() > 120) {
                content = content.substring(0, 120);
            }
        }
        if (StringUtil.isEmptyString(url) && AppConfig.mSharedData != null) {
            url = AppConfig.mSharedData.getLink();
        }
        if (StringUtil.isEmptyString(logourl)) {
            if (AppConfig.mSharedData != null) {
                logourl = HttpUrls.PRIMARY_URL + AppConfig.mSharedData.getLogo();
            }
        } else {
            // The logo is always prefixed with PRIMARY_URL, so callers pass a path relative to the
            // server, not a full URL.
            logourl = HttpUrls.PRIMARY_URL + logourl;
        }
        CustomSharedDialog shared = new CustomSharedDialog(this, R.style.shared_dialog);
        shared.setTitle(title);
        shared.setContent(content);
        shared.setUrl(url);
        shared.setmImagePath(logourl);
        shared.show();
    }

    /**
     * isTotast is passed on to showUpdateRemark and also controls failures: errors are shown
     * through error() only when it is false.
     */
    public void getVersionUpdate(final boolean isTotast) {
        HttpRequestTool<StudyUpdateBean> mHttps = new HttpRequestTool<>();
        TypeToken<StudyUpdateBean> mToken = new TypeToken<StudyUpdateBean>() {
        };
        mHttps.setHttpCallBackUi(new HttpCallBackUi<StudyUpdateBean>() {
            @Override
            public void success(StudyUpdateBean data) {
                // No dialog is shown here, so this only hides one that a caller opened.
                dissmisCustomProgressDialog();
                AppUpdateUtils util = new AppUpdateUtils();
                util.showUpdateRemark(data, isTotast, MyBaseActivity.this);

            }

            @Override
            public void failed(VolleyError error) {
                if (!isTotast) {
                    error(error);
                }
            }

            @Override
            public void requestType(String Type) {

            }
        });
        mHttps.cloneRequest(Request.Method.GET, HttpUrls.Version, mToken, "VERSION_UPDATE");

    }

    /*app通用分享*/
    public void getAppShared() {
        // Loads the default share data into the static AppConfig.mSharedData, which
        // sharedApplication reads on any screen. A null result keeps the previous data, and
        // failures are ignored.
        HttpRequestTool<StudyAbortBean> mHttps = new HttpRequestTool<>();
        TypeToken<StudyAbortBean> mToken = new TypeToken<StudyAbortBean>() {
        };
        mHttps.setHttpCallBackUi(new HttpCallBackUi<StudyAbortBean>() {
            @Override
            public void success(StudyAbortBean data) {
                if (data != null) {
                    AppConfig.mSharedData = data;
                }
            }

            @Override
            public void failed(VolleyError error) {
            }

            @Override
            public void requestType(String Type) {

            }
        });
        mHttps.cloneRequest(Request.Method.GET, HttpUrls.ShareHelp + "/Share", mToken, "APP_SHARED");
    }


}
