/*
 * Lets the user rate and review an order. init shows the order summary from the "data" extra and
 * keeps the order's ID. The confirm button rejects empty text, then builds a
 * StudyPayCommentRequest from the star score, the text and the order ID. It POSTs that request to
 * the order Evaluation endpoint, and on success it shows a toast and finishes the screen.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.StudyTwoApplication;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.policy.StudyPayCommentRequest;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcDetailBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/** 
 * 支付评价界面...
 */
public class StudyPlayCommentActivity extends MyBaseActivity<String>{

	private RatingBar mRatingBar;
	private EditText mSm;
	/**
	 * Status labels indexed by the order's status code, 0 to 6.
	 */
	private String[] mStatus = { "下单" , "付款" , "保单" , "退保" , "结业","已评","已取消"};
	/**
	 * Taken from the "data" extra. It stays null if no bean was passed, and is then sent as null.
	 */
	private String mOrderID;
	@Override
	protected int getActivitylayout() {
		return R.layout.study_play_comment_layout;
	}

	@Override
	protected String getTitleText() {
		return "订单评论";
	}

	@Override
	protected void init() {
		mRatingBar = findView(this, R.id.ratingbar_Indicator);
		mSm = findView(this, R.id.play_comment_edit_id);
		
		StudyOrderDownBean data = (StudyOrderDownBean) getIntent().getSerializableExtra("data");
		
		TextView mJgName = findView(this, R.id.order_schoolname_id);
		TextView mJgTitle = findView(this, R.id.order_title_id);
		ImageView mJgImage = findView(this, R.id.order_img_id);
		TextView mJgTime = findView(this, R.id.order_time_id);
		// The order time is hidden on this screen.
		mJgTime.setVisibility(View.GONE);
		TextView mJgPrice = findView(this, R.id.order_price_id);
		TextView mJgState = findView(this, R.id.order_state_id);
		mJgState.setTextColor(getResources().getColor(R.color.information_item_txt_color));
		
		TextView mYhPrice = findView(this, R.id.order_yh_price_id);
		TextView mSfPrice = findView(this, R.id.order_sf_price_id);
		
		
		
		if(data != null) {
			
			mOrderID = data.getID();
			// A coupon above zero is shown raw, without formatStringZero. Zero or a negative value
			// shows the no-coupon text.
			if(data.getCoupon() > 0)
				mYhPrice.setText("使用一张"+data.getCoupon()+"元优惠券");
			else
				mYhPrice.setText("没有使用优惠券");
			
			mSfPrice.setText("￥"+AppConfig.formatStringZero(data.getActual()+""));
			// A status code outside 0 to 6 throws ArrayIndexOutOfBoundsException.
			mJgState.setText(mStatus[data.getStatus()]);
			
			StudyKcDetailBean kc = data.getCourse();
			if(kc != null) {
				StudyBusinessBean bus = kc.getBusiness();
				if(bus != null) {
					mJgName.setText(bus.getName());
				}
				StudyTwoApplication.display(HttpUrls.PRIMARY_URL+kc.getFace(), mJgImage);
				// This row shows the course's own price, not the order total.
				mJgPrice.setText("￥"+AppConfig.formatStringZero(kc.getPrice()+""));
				mJgTitle.setText(kc.getTitle());
			}
			
		}
	}
	
	protected void requestData(StudyPayCommentRequest bean) {
		if(mHttpRequestTool == null) {
			mHttpRequestTool=new HttpRequestTool<String>();
			mTypeToken = new TypeToken<String>(){};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Request.Method.POST, HttpUrls.Order + "/Evaluation", mTypeToken, "PAY_COMMENT");
		super.requestData();
	}
	
	@Override
	public void click(View v) {
		if(v.getId() == R.id.pay_comment_confirm_click_id) {
			String comment = mSm.getText().toString();
			if(StringUtil.isEmptyString(comment)) {
				DebugUntil.createInstance().toastStr("评价内容不能为空哦！");
				return;
			}
			StudyPayCommentRequest bean = new StudyPayCommentRequest();
			// The cast applies before the multiplication, so the rating is truncated first. For
			// example, 3.5 becomes 3, and 3 times 2 gives 6, so the star value is always even.
			bean.setStar((int)mRatingBar.getRating()*2);
			bean.setContent(comment);
			bean.setOrderID(mOrderID);
			requestData(bean);	
		}else {
			// Only clicks other than the confirm button reach the base class.
			super.click(v);
		}
	}
	
	@Override
	public void success(String data) {
		DebugUntil.createInstance().toastStr("评价成功");
		this.finish();
		super.success(data);
	}
	
}
