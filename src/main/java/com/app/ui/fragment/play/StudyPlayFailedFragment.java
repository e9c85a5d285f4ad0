/*
 * Payment-failed screen. It shows the order number and the paid amount that the detail screen put
 * into the activity intent. Each requestData call schedules, 300 ms later, a DELETE for the
 * payment whose id is in the zf_id extra, together with the payment-row setup. Row taps write
 * select_pay back to the intent as 0 or 3 and move the tick. The delayed work runs on a field
 * handler, and onDestroy removes its pending callbacks.
 */
package com.app.ui.fragment.play;

import com.app.http.HttpUrls;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.fragment.MyBaseFragment;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/**
 * 支付失败
 */
public class StudyPlayFailedFragment extends MyBaseFragment<String> implements StudyPlayDetailActivity.clickImpl {
    LinearLayout mPlaySort;
    private final Handler mHandler = new Handler();


    public StudyPlayFailedFragment() {
    }

    public StudyPlayFailedFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void init() {
        mPlaySort = (LinearLayout) mView.findViewById(R.id.failed_play_item_root_id);
        // With only one payment row, its checkbox is disabled and the row is tagged 0.
        if (mPlaySort.getChildCount() == 1) {
            CheckBox box = (CheckBox) mPlaySort.findViewById(R.id.play_zfb_checkbox_id);
            box.setEnabled(false);
            mPlaySort.setTag(0);
        }

        mTextDnbh = (TextView) mView.findViewById(R.id.play_failed_ddh_id);
        mTextYfk = (TextView) mView.findViewById(R.id.play_failed_fkze_id);
        // Actual defaults to 0 when the extra is missing, and is shown through formatStringZero
        // followed by 元.
        mTextYfk.setText(AppConfig.formatStringZero(getActivity().getIntent().getFloatExtra("Actual", 0) + "") + "元");
        mTextDnbh.setText(getActivity().getIntent().getStringExtra("orderNo"));
    }

    private void changePlaySort(int selectId) {
        int[] playRoot = {R.id.failed_play_item_root_id, R.id.failed_play_item_root_other_id};
        for (int i = 0; i < playRoot.length; i++) {
            View v = getActivity().findViewById(playRoot[i]);
            CheckBox box = (CheckBox) v.findViewById(R.id.play_zfb_checkbox_id);

            if (selectId == i) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
        }
    }

    private void initViewPlay() {
        int selectId = getActivity().getIntent().getIntExtra("select_pay", 0);
        // select_pay 3 means the second row, so 0 gives index 0 and 3 gives index 1.
        selectId = (selectId == 3) ? 1 : selectId;
        int[] playRoot = {R.id.failed_play_item_root_id, R.id.failed_play_item_root_other_id};
        int[] playImg = {R.drawable.play_zfb_bg, R.drawable.pay_other_bg};
        int[] playText = {R.string.play_zfb_txt, R.string.play_jg_txt};
        for (int i = 0; i < playRoot.length; i++) {
            View v = getActivity().findViewById(playRoot[i]);
            ImageView img = (ImageView) v.findViewById(R.id.zfb_img_id);
            TextView txt = (TextView) v.findViewById(R.id.zfb_txt_id);
            CheckBox box = (CheckBox) v.findViewById(R.id.play_zfb_checkbox_id);

            if (i == selectId) {
                box.setChecked(true);
            } else {
                box.setChecked(false);
            }
            img.setBackgroundResource(playImg[i]);
            txt.setText(playText[i]);

        }
    }

    private TextView mTextDnbh, mTextYfk;


    @Override
    public void requestData() {
        // The inherited type token is created only if it is not yet set, so later calls reuse it.
        newRequest();
        if (null == mTypeToken) {
            mTypeToken = new TypeToken<String>() {
            };
        }

        // The DELETE and the row setup run 300 ms later, while super.requestData below runs at
        // once, before both.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallBackUi.cloneRequest(Request.Method.DELETE, HttpUrls.Order + "/Payment/" + getActivity().getIntent().getStringExtra("zf_id"), mTypeToken, "DELETE_PAY");
                // 支付方式样式
                initViewPlay();
            }
        }, 300);
        super.requestData();
    }

    @Override
    public void onDestroy() {
        // The delayed request needs the activity: a screen left within 300 ms drops it.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.failed_play_item_root_id:
                // Writes the raw intent value, 0 here and 3 below, which initViewPlay maps to a
                // row index.
                getActivity().getIntent().putExtra("select_pay", 0);
                changePlaySort(0);
                break;
            case R.id.failed_play_item_root_other_id:
                getActivity().getIntent().putExtra("select_pay", 3);
                changePlaySort(1);
                break;
        }
        super.click(v);
    }
}
