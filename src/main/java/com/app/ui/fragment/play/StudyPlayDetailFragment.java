/*
 * Drives the order payment screen. It reads the order passed in the activity intent, fills the
 * course, price and time fields, and loads the delivery address, the policy flag and the coupon
 * balance through three GET requests. initSfqData recomputes the amount to pay from the order
 * total minus the chosen coupon, and minus the balance stored on mDyjPrice's tag when its checkbox
 * is ticked. The chosen payment method is kept in the intent's select_pay extra as 0 or 3. Tapping
 * pay hands that value, the segment choice, the balance checkbox and mRedId to the activity's
 * playRequest.
 */
package com.app.ui.fragment.play;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.bean.abort.StudyAbortBean;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.redpear.StudyUserRedPearBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcDetailBean;
import com.app.bean.user.StudyUserAreaBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.activity.order.StudyPlayReceiveCouponsActivity;
import com.app.ui.activity.user.StudyUserAreaActivity;
import com.app.ui.view.segment.SegmentControl;
import com.app.utils.ActivityStartAndFinshAnimation;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPlayDetailFragment extends StudyPayBaseFragment<String> implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private SegmentControl mSegmentControl;
    private CheckBox mCeckDyj;
    private TextView mSfPrice;
    private StudyOrderDownBean mStudyOrderDownBean;
    private TextView mJgName, mJgTitle, mJgTime, mJgPrice, mJgState, mDyjPrice, mYhPrice;
    private ImageView mJgImage;
    private TextView mUserName, mAreaAddress;
    private String mOrderId;

    /**
     * Coupon id sent with the payment; -1 means no coupon, and it is set back to -1 whenever the
     * picker returns an empty id.
     */
    private String mRedId = "-1";


    public StudyPlayDetailFragment() {
    }

    public StudyPlayDetailFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void init() {
        initJgInfo();
        mView.findViewById(R.id.order_area_click_id).setOnClickListener(this);
        mView.findViewById(R.id.play_click_id).setOnClickListener(this);
        mView.findViewById(R.id.play_detail_select_yhq_click_id).setOnClickListener(this);
    }

    // 初始化机构信息
    private void initJgInfo() {
        updateUserArea();
        getPolicyIsStart();
        if (getActivity().getIntent().getIntExtra("select_pay", 0) == 0) {
            getActivity().getIntent().putExtra("select_pay", 0);
        }

        // The order comes from the intent's data extra; when it is missing, the fields stay blank
        // and mOrderId stays null.
        mStudyOrderDownBean = (StudyOrderDownBean) getActivity().getIntent().getSerializableExtra("data");
        mCeckDyj = (CheckBox) mView.findViewById(R.id.play_dyj_checkbox_id);
        mCeckDyj.setTag(false);
        mCeckDyj.setOnCheckedChangeListener(this);
        mJgName = (TextView) mView.findViewById(R.id.order_schoolname_id);
        mJgTitle = (TextView) mView.findViewById(R.id.order_title_id);
        mJgImage = (ImageView) mView.findViewById(R.id.order_img_id);
        mJgTime = (TextView) mView.findViewById(R.id.order_time_id);
        mJgPrice = (TextView) mView.findViewById(R.id.order_price_id);
        mJgState = (TextView) mView.findViewById(R.id.order_state_id);
        mJgState.setVisibility(View.GONE);
        mSfPrice = (TextView) mView.findViewById(R.id.play_detail_sf_id);
        mYhPrice = (TextView) mView.findViewById(R.id.order_yh_price_id);
        mDyjPrice = (TextView) mView.findViewById(R.id.order_sf_price_id);
        // The tag holds the balance as a float, 0 until the coupon request returns, and
        // initSfqData casts it back to float.
        mDyjPrice.setTag(0.00f);
        mUserName = (TextView) mView.findViewById(R.id.play_name_id);
        mAreaAddress = (TextView) mView.findViewById(R.id.play_area_id);
        if (mStudyOrderDownBean != null) {
            mOrderId = mStudyOrderDownBean.getID();
            // The id, number and total are copied into the activity intent so other screens
            // reading that intent can use them, such as the payment-failed fragment, which reads
            // orderNo and Actual.
            getActivity().getIntent().putExtra("orderId", mOrderId);
            getActivity().getIntent().putExtra("orderNo", mStudyOrderDownBean.getOrderNo());
            getActivity().getIntent().putExtra("Actual", mStudyOrderDownBean.getTotal());

            StudyKcDetailBean kc = mStudyOrderDownBean.getCourse();
            if (kc != null) {
                StudyBusinessBean bus = kc.getBusiness();
                if (bus != null) {
                    mJgName.setText(bus.getName());
                }
                // The image URL is the server prefix joined to the course's face path.
                StudyTwoApplication.display(HttpUrls.PRIMARY_URL + kc.getFace(), mJgImage);
                mJgPrice.setText("￥" + AppConfig.formatStringZero(kc.getPrice() + ""));
                mJgTitle.setText(kc.getTitle());
            }
            mJgTime.setText(AppConfig.getFormatTime(mStudyOrderDownBean.getIntime(), "yyyy-MM-dd HH:mm"));
            // The label shows the order total while the tag keeps getActual; initSfqData later
            // rebuilds the label from getTotal.
            mSfPrice.setText("实付金额" + AppConfig.formatStringZero(mStudyOrderDownBean.getTotal() + "") + "元");
            mSfPrice.setTag(mStudyOrderDownBean.getActual());
        }


        // Coupons are requested only after mOrderId is set, because the order id is part of the
        // request path.
        getCouponsData();
        initRootViewDetail();
    }

    /**
     * Ticks the checkbox in the row at index selectId (0 or 1) and clears the other; rows are
     * found in the activity view, not in mView.
     */
    private void changePlaySort(int selectId) {
        int[] playRoot = {R.id.play_item_root_id, R.id.play_item_root_other_id};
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
        int[] playRoot = {R.id.play_item_root_id, R.id.play_item_root_other_id};
        int[] playImg = {R.drawable.play_zfb_bg, R.drawable.pay_other_bg};
        int[] playText = {R.string.play_zfb_txt, R.string.play_jg_txt};
        // select_pay stores 3 for the second row, so it is mapped to row index 1; 0 stays row 0.
        selectId = (selectId == 3) ? 1 : selectId;
        for (int i = 0; i < playRoot.length; i++) {
            View v = getActivity().findViewById(playRoot[i]);
            // Row taps are wired only here, so the rows respond once fragementShow has run this
            // method.
            v.setOnClickListener(this);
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


    /**
     * Amount of the chosen coupon, 0 until the coupon picker returns; initSfqData subtracts it
     * from the total.
     */
    private float mYhjData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers are started with request code 101, so the result code tells them apart: 101
        // brings an address, 102 a coupon.
        if (resultCode == 101) {
            String contact = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            String address = data.getStringExtra("address");
            String xxarea = data.getStringExtra("xxarea");
            mUserName.setText(contact + " " + mobile);
            mAreaAddress.setText(address + " " + xxarea);
        } else if (resultCode == 102) {
            // The amount arrives as an int and is widened to float, so 5 becomes 5.0 and the label
            // reads 使用一张5.0元优惠券.
            mYhjData = data.getIntExtra("amount", 0);
            mRedId = data.getStringExtra("redid");

            if (!StringUtil.isEmptyString(mRedId)) {
                mYhPrice.setText("使用一张" + mYhjData + "元优惠券");
            } else {
                mRedId = "-1";
                mYhPrice.setText("点击选择优惠券");
            }
            // Recomputes with the current checkbox state so the new coupon shows in the paid
            // amount.
            initSfqData(mCeckDyj.isChecked());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 描述:详情
     */
    private void initRootViewDetail() {
        mSegmentControl = (SegmentControl) mView.findViewById(R.id.order_select_area_id);
        mSegmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

            @Override
            public void onSegmentControlClick(int index) {
                // Index 0 hides the address row and any other index shows it; the pay button later
                // sends whether the index is non-zero.
                if (index == 0) {
                    mView.findViewById(R.id.order_area_click_id).setVisibility(View.GONE);
                } else {
                    mView.findViewById(R.id.order_area_click_id).setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private HttpRequestTool<StudyUserAreaBean> mUpdateUserArea;
    private TypeToken<StudyUserAreaBean> mUpdateTypeToken;

    private void updateUserArea() {
        // The tool and token are built once and reused; each call issues a new GET for the user's
        // address.
        if (mUpdateUserArea == null) {
            mUpdateUserArea = new HttpRequestTool<>();
            mUpdateTypeToken = new TypeToken<StudyUserAreaBean>() {
            };
            mUpdateUserArea.setHttpCallBackUi(new HttpCallBackUi<StudyUserAreaBean>() {
                @Override
                public void success(StudyUserAreaBean data) {
                    if (data != null) {
                        // 显示收货人和地址
                        mUserName.setText(data.getContact() + " " + data.getMobile());
                        mAreaAddress.setText(data.getProvince() + " " + data.getCity() + " " + data.getDistrict() + " " + data.getAddress());
                    } else {
                        // No saved address hides the address row.
                        mView.findViewById(R.id.order_area_click_id).setVisibility(View.GONE);
                    }
                }

                @Override
                public void requestType(String Type) {

                }

                @Override
                public void failed(VolleyError error) {
                    // On failure the segment selection returns to the first segment.
                    mSegmentControl.setSelectedIndex(0);
                }
            });
        }
        mUpdateUserArea.cloneRequest(Request.Method.GET, HttpUrls.User + "/Address", mUpdateTypeToken, "AREA_INFO");
    }


    private void getCouponsData() {
        // A new request tool is built on each call, unlike the address request.
        HttpRequestTool<StudyUserRedPearBean> httpUtils = new HttpRequestTool<>();
        TypeToken<StudyUserRedPearBean> token = new TypeToken<StudyUserRedPearBean>() {
        };
        httpUtils.setHttpCallBackUi(new HttpCallBackUi<StudyUserRedPearBean>() {
            @Override
            public void success(StudyUserRedPearBean data) {
                if (data != null) {
                    mDyjPrice.setText("使用" + AppConfig.formatStringZero(data.getBalance() + "") + "元低佣金");
                    // The balance is stored on the tag so initSfqData can subtract it when the
                    // checkbox is ticked.
                    mDyjPrice.setTag(data.getBalance());
                    if (data.getCoupon() != null && data.getCoupon().size() > 0) {
                        mYhPrice.setText("点击选择优惠券");
                    } else {
                        mYhPrice.setText("没有可用优惠券");
                        // With no coupons the picker row is disabled so it cannot be opened; a
                        // failed request disables it as well.
                        mView.findViewById(R.id.play_detail_select_yhq_click_id).setEnabled(false);
                    }
                }
            }

            @Override
            public void requestType(String Type) {
            }

            @Override
            public void failed(VolleyError error) {
                mView.findViewById(R.id.play_detail_select_yhq_click_id).setEnabled(false);
            }
        });
        httpUtils.cloneRequest(Request.Method.GET, HttpUrls.Order + "/Grab/" + mOrderId, token, "COUPONS");
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.order_area_click_id:
                Intent in = new Intent();
                startMyActivityResult(in, StudyUserAreaActivity.class);
                break;
            case R.id.play_detail_select_yhq_click_id:
                Intent intent = new Intent();
                intent.putExtra("id", mOrderId);
                startMyActivityResult(intent, StudyPlayReceiveCouponsActivity.class);
                break;
            case R.id.play_item_root_id:
                getActivity().getIntent().putExtra("select_pay", 0);
                changePlaySort(0);
                break;
            case R.id.play_item_root_other_id:
                getActivity().getIntent().putExtra("select_pay", 3);
                changePlaySort(1);
                break;
            case R.id.play_click_id:
                mView.findViewById(R.id.order_area_click_id).getVisibility();
                // The raw intent value 0 or 3 is sent, not the row index.
                int selectId = getActivity().getIntent().getIntExtra("select_pay", 0);
                ((StudyPlayDetailActivity) getActivity()).playRequest(selectId, (mSegmentControl.getSelectedIndex() == 0) ? false : true, mCeckDyj.isChecked(), mRedId);
                break;
        }
        super.click(v);
    }


    public void startMyActivityResult(Intent in, Class<?> cls) {
        in.setClass(getActivity(), cls);
        // The start animation is applied after the picker activity has been launched.
        startActivityForResult(in, 101);
        ActivityStartAndFinshAnimation.ActivityStartAnimation(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the balance checkbox recomputes the paid amount.
        if (buttonView == mCeckDyj) {
            initSfqData(isChecked);
        }
    }

    /**
     * Paid amount is the total minus the coupon, minus the balance as well when check is set, and
     * never below 0. For example, with a total of 100, a balance of 30 and a coupon of 20, checked
     * gives 50 and unchecked gives 80, and a deduction of 120 shows 0. The label uses the raw
     * float, so 50 reads 50.0, unlike the formatted first label.
     */
    private void initSfqData(boolean check) {
        float sf = mStudyOrderDownBean.getTotal();
        float dyj = (float) mDyjPrice.getTag();
        if (check) {
            sf = sf - dyj - mYhjData;
        } else {
            sf = sf - mYhjData;
        }
        if (sf < 0) {
            sf = 0;
        }
        mSfPrice.setText("实付金额" + sf + "元");
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    /**
     * 更新显示
     */
    public void fragementShow() {
        // Row setup runs 300 ms later on the calling thread's looper, and after that the rows
        // accept taps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 支付方式样式
                initViewPlay();
            }
        }, 300);
    }


    // 判断政策是否开启
    private void getPolicyIsStart() {
        HttpRequestTool<StudyAbortBean> fav = new HttpRequestTool<>();
        TypeToken<StudyAbortBean> tok = new TypeToken<StudyAbortBean>() {
        };
        fav.setHttpCallBackUi(new HttpCallBackUi<StudyAbortBean>() {
            @Override
            public void success(StudyAbortBean data) {
                if (data != null) {
                    // When the policy's isHtml flag is false, touch is enabled on the segment and
                    // the address row is hidden; null data or a failed request changes nothing.
                    if (!data.isIsHtml()) {
                        mSegmentControl.setIsTouch(true);
                        mView.findViewById(R.id.order_area_click_id).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestType(String Type) {

            }

            @Override
            public void failed(VolleyError error) {
            }

        });

        // GET on the Helps policy path; its result only affects the segment and the address row.
        fav.cloneRequest(Request.Method.GET, HttpUrls.Helps + "/Policy", tok, "APP_POLICY_START");
    }
}
