/*
 * Runs the red-packet screen: init prefetches share data and sends a GET tagged "RED_PEAR", and
 * success reads the returned state to let initView pick a layout (0 expired, 1 or 2 not yet
 * claimed, 3 claimed). Tapping a share button opens a share dialog built from the prefetched share
 * bean, or fetches that bean first and opens the dialog when it arrives. If the dialog reports a
 * share started from the claim button, the next onResume waits two seconds and POSTs "ADD_PEAR" to
 * claim the packet. The same success callback then maps state 2 to 3 and redraws the success
 * layout.
 */
package com.app.ui.activity.redpear;

import com.app.http.HttpUrls;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.abort.StudyAbortBean;
import com.app.bean.redpear.StudyHaveRedPear;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.shared.StudyRedPearCustomSharedDialog;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/**
 * 赚红包
 */
public class StudyRedPearActivity extends MyBaseActivity<StudyHaveRedPear> {

    private TextView mRemarkText;
    /**
     * Counts success responses; while it is 0 (the first load) the "already participated" alert is
     * skipped.
     */
    private int mFirstStart;
    private String mRemark;
    /**
     * Only filled while still 0, so the first non-zero amount from any response is kept.
     */
    private float mAmount;
    private int mFistType;
    /**
     * Becomes true once the pre-draw listener has sized the layout; passed to setViewHeigth so
     * later calls size it directly.
     */
    private boolean isFirst;
    private StudyAbortBean mStudyAbortBean;
    /**
     * Set by the share dialog's callback and cleared on every onResume, so one share triggers at
     * most one claim.
     */
    private boolean isCallShared;
    /**
     * True when sharing from the success screen, which must not trigger another claim on resume.
     */
    private boolean isClickShared;
    /**
     * Marks that the user tapped share before the share data had loaded, so the share-data
     * callbacks should open the dialog or show the failure toast.
     */
    private boolean isNotSharedData;

    @Override
    protected int getActivitylayout() {
        return R.layout.study_red_pear_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Creates the request tool once with this activity as its callback. isAdd true sends the claim
     * as a POST "ADD_PEAR" behind a progress dialog; false sends the status GET "RED_PEAR" and
     * sets the view state with isVisableView(3). success compares mRequestType against this tag.
     */
    public void requestData(boolean isAdd) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<StudyHaveRedPear>();
            mTypeToken = new TypeToken<StudyHaveRedPear>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }

        int interfaceMethod = Request.Method.GET;
        String type = "RED_PEAR";
        if (isAdd) {
            interfaceMethod = Request.Method.POST;
            type = "ADD_PEAR";
            shouCustomProgressDialog();
        } else {
            isVisableView(3);
        }

        mHttpRequestTool.cloneRequest(interfaceMethod, HttpUrls.Grab, mTypeToken, type);
    }

    /**
     * 请求分享数据
     */
    private void getGrapShared() {
        // Uses its own request tool and anonymous callback, so share-data responses never go
        // through this activity's success.
        HttpRequestTool<StudyAbortBean> http = new HttpRequestTool<StudyAbortBean>();
        TypeToken<StudyAbortBean> token = new TypeToken<StudyAbortBean>() {
        };
        http.setHttpCallBackUi(new HttpCallBackUi<StudyAbortBean>() {
            @Override
            public void success(StudyAbortBean data) {
                mStudyAbortBean = data;
                // The flag is cleared either way, so a later prefetch cannot pop up a dialog
                // nobody asked for.
                if (isNotSharedData) {
                    redPearShared();
                }
                isNotSharedData = false;
            }

            @Override
            public void requestType(String Type) {
            }

            @Override
            public void failed(VolleyError error) {
                // the user tapped share and is waiting for it
                if (isNotSharedData) {
                    DebugUntil.createInstance().toastStr("分享失败");
                }
                isNotSharedData = false;
            }
        });
        http.cloneRequest(Request.Method.GET, HttpUrls.ShareHelp + "/Grab", token, "GRAP_SHARED");
    }

    @Override
    public void success(StudyHaveRedPear data) {
        isVisableView(0);
        if (data != null) {
            mFistType = data.getState();
            // Only a claim response in state 2 means the claim just went through; for example, GET
            // returning 2 shows the unclaimed layout, while POST returning 2 becomes 3 and shows
            // the success layout.
            if (mRequestType.equals("ADD_PEAR") && mFistType == 2) {
                mFistType = 3;//请求红包成功是状态是2时赋值为3
            }

            if (mAmount == 0) {
                mAmount = data.getAmount();
            }

            if (StringUtil.isEmptyString(mRemark)) {
                mRemark = data.getRemark();
            }
            // initView runs before the remark is set because it chooses mRemarkText for the chosen
            // layout.
            initView(mFistType, mAmount);
            if (mRemarkText != null) {
                mRemarkText.setText(mRemark);
            }

        }
        // Incremented after initView, so the first response sees 0 and later ones in state 1 or 2
        // raise the alert.
        mFirstStart++;
        super.success(data);
    }

    @Override
    public void failed(VolleyError error) {
        super.failed(error);
    }

    @Override
    protected void emptyLayoutClick() {
        // Retries the status GET, not the claim.
        requestData(false);
        super.emptyLayoutClick();
    }

    @Override
    protected void init() {
        // Fetched alongside the page request so the share dialog can usually open at once.
        getGrapShared();
        initSystemBar(R.color.red_pear_toolbar_color);
        requestData(false);
    }

    @Override
    protected void callVisable() {
        TextView right = (TextView) findViewById(R.id.app_title_right_id);
        TextView textLeft = (TextView) findViewById(R.id.app_title_back);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        right.setText("我的红包");
        textLeft.setText("赚红包");
        super.callVisable();
    }

    /**
     * Chooses the layout by state: 0 expired, 3 success, 1 or 2 not yet claimed. Any other value
     * only makes the bag view visible.
     */
    private void initView(int type, float account) {
        findViewById(R.id.red_pear_bag_id).setVisibility(View.VISIBLE);
        if (type == 0) {//过期 状态是0
            initSystemBar(R.color.red_pear_toolbar_alpha_color);
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.red_pear_toolbar_alpha_color));
            findViewById(R.id.red_pear_alpha_id).setVisibility(View.VISIBLE);
            findViewById(R.id.red_pear_gq_root_id).setVisibility(View.VISIBLE);

            // Sizes the expired image from its 501x512 proportions; wh[0] is used as the height
            // and wh[1] as the width.
            int[] wh = AppConfig.imgScreenHeightScale(501, 512, 5, 2);
            findViewById(R.id.red_pear_gq_img_root_id).getLayoutParams().height = wh[0];
            findViewById(R.id.red_pear_gq_img_root_id).getLayoutParams().width = wh[1];

        } else if (type == 3) {//成功是3
            initSystemBar(R.color.red_pear_toolbar_alpha_color);
            setViewHeigth(R.id.red_pear_root_li_id, isFirst);
            mRemarkText = findView(this, R.id.red_pear_webview_2);

            findViewById(R.id.red_pear_first_root_scroll_id).setVisibility(View.GONE);
            findViewById(R.id.red_pear_alpha_id).setVisibility(View.VISIBLE);
            findViewById(R.id.red_pear_first_root_scroll_id).setVisibility(View.GONE);
            findViewById(R.id.red_pear_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.red_pear_toolbar_alpha_color));

            int[] wh = AppConfig.imgScreenHeightScale(772, 702, 5, 2);
            RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.red_pear_success_root_id).getLayoutParams();
            // Top margin is the scaled width divided by 2.2; for example, a width of 440 gives 200
            // px.
            lp.topMargin = (int) (wh[1] / 2.2);
            lp.width = wh[1];
            lp.height = wh[0];
            findViewById(R.id.red_pear_success_root_id).setLayoutParams(lp);


            RelativeLayout.LayoutParams lp2 = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.red_pear_shared_click_id).getLayoutParams();
            // Keeps the share button under the success card and horizontally centred.
            lp2.addRule(RelativeLayout.BELOW, R.id.red_pear_success_root_id);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            findViewById(R.id.red_pear_shared_click_id).setLayoutParams(lp2);

            TextView num = findView(this, R.id.red_pear_account_txt_id);
            num.setText(AppConfig.formatStringZero(account + ""));
            mRemarkText.setText(mRemark);
        } else if (type == 2 || type == 1) {//尚未领取 状态 是2
            // Skipped on the first response, so the alert only follows a later response, such as a
            // claim, that still reports state 1 or 2.
            if (mFirstStart != 0) {
                alertMessage();
            }
            initSystemBar(R.color.red_pear_toolbar_color);
            setViewHeigth(R.id.red_pear_first_root_id, isFirst);
            mRemarkText = findView(this, R.id.red_pear_webview_1);
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.red_pear_toolbar_color));
            findViewById(R.id.red_pear_first_root_scroll_id).setVisibility(View.VISIBLE);
            findViewById(R.id.red_pear_root_id).setVisibility(View.GONE);
        }

    }

    /**
     * Shows a dialog that back or outside taps cannot dismiss. Its OK button redraws the success
     * layout only when mFistType is 3; otherwise it only closes the dialog.
     */
    private void alertMessage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.shared_redpear_item_bg);
        dialog.setTitle("亲，您已参加过该活动！");
        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mFistType == 3) {
                    initView(3, mAmount);
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 设置布局的高度
     *
     * @param view
     */
    private void setViewHeigth(final int view, boolean isoncreate) {
        // When isoncreate is false the toolbar has no measured height yet, so sizing is deferred
        // to a pre-draw listener. The listener stays registered and returns true on every frame,
        // and isFirst limits the resize to one run. The target height is screen minus toolbar
        // minus status bar; for example, 1920 - 168 - 72 = 1680.
        if (!isoncreate) {
            ViewTreeObserver vto = findViewById(R.id.toolbar).getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    if (!isFirst) {
                        isFirst = true;
                        int height = findViewById(R.id.toolbar).getMeasuredHeight();
                        int htemp = AppConfig.getScreenHeight() - height - TDevice.getStatuBarHeight();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, htemp);
                        findViewById(view).setLayoutParams(lp);
                    }
                    return true;
                }
            });
        } else {
            // When isoncreate is true the toolbar is already laid out, so its current height is
            // used directly.
            int height = findViewById(R.id.toolbar).getHeight();
            int htemp = AppConfig.getScreenHeight() - height - TDevice.getStatuBarHeight();
            findViewById(view).getLayoutParams().height = htemp;
        }
        setTopImgAndHeight();
    }

    /**
     * 设置图片根据屏幕等比例缩放
     */
    private void setTopImgAndHeight() {
        // Scales the 429x750 bag image to the screen. The claim button's top margin is half the
        // image height plus half of space_100; for example, h 600 with a 100 px dimen gives 350.
        int h = AppConfig.imgScreenScale(429, 750);
        findViewById(R.id.red_pear_bag_img_id).getLayoutParams().height = h;

        RelativeLayout.LayoutParams imglp = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.red_pear_qn_click_id).getLayoutParams();
        imglp.topMargin = (h / 2 + getResources().getDimensionPixelOffset(R.dimen.space_100) / 2);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:
                startMyActivity(StudyUserRedPearActivity.class);
                break;
            // Claim path: sharing from here leads to the delayed claim in onResume.
            case R.id.red_pear_qn_click_id:
                isClickShared = false;
                redPearShared();
                break;
            // Share from the success screen; isClickShared blocks another claim.
            case R.id.red_pear_shared_click_id:
                isClickShared = true;
                redPearShared();
                break;
        }
        super.click(v);
    }

    private void redPearShared() {
        // Without share data, marks the tap as pending and refetches; getGrapShared's success then
        // opens the dialog.
        if (mStudyAbortBean != null) {
            StudyRedPearCustomSharedDialog shared = new StudyRedPearCustomSharedDialog(this, R.style.shared_dialog);
            shared.setTitle(mStudyAbortBean.getTitle());
            shared.setContent(mStudyAbortBean.getContent());
            shared.setUrl(mStudyAbortBean.getLink());
            shared.setmImagePath(HttpUrls.PRIMARY_URL + mStudyAbortBean.getLogo());
            // Only records that the dialog reported a share; the claim itself waits for onResume.
            shared.setSharedCall(new sharedCall() {
                @Override
                public void call() {
                    isCallShared = true;
                }
            });
            shared.show();
        } else {
            isNotSharedData = true;
            getGrapShared();
        }
    }

    @Override
    protected void onResume() {
        // Claims only after a share that started from the claim button, and clears the flag so
        // later resumes do not repeat the claim.
        if (isCallShared && !isClickShared) {
            waitOPenRedPear();
        }
        isCallShared = false;
        super.onResume();
    }

    /**
     * 等待两秒再请求拆红包的接口
     */
    private void waitOPenRedPear() {
        shouCustomProgressDialog();
        // Waits 2000 ms before sending the claim POST.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(true);
            }
        }, 2000);
    }


    /**
     * Callback given to the share dialog; this activity treats a call as a completed share.
     */
    public interface sharedCall {
        public void call();
    }
}
