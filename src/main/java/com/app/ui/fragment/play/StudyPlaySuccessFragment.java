/*
 * Shows one order's details, fetched by the order id in the host activity's intent, and lets the
 * user ask for a refund or cancel the order. requestData queues a GET for the order, and onResume
 * calls it, so the order is fetched again each time the fragment resumes. success passes the
 * result to initViewData, which fills the views from the order status and keeps the order in
 * mStudyOrderDownBean. click reads that field on the refund path, so a refund can only start once
 * an order has loaded. Cancelling goes through a confirm dialog, then a separate DELETE request
 * that closes the activity on success.
 */
package com.app.ui.fragment.play;

import com.app.http.HttpUrls;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcDetailBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.activity.order.StudyPlayRefundActivity;
import com.app.ui.view.roundimg.RoundedImageView;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPlaySuccessFragment extends StudyPayBaseFragment<StudyOrderDownBean> implements StudyPlayDetailActivity.clickImpl {
	private String mOrderId;// 订单id
	/**
	 * Status labels indexed by the order status code, so a status must lie in 0 to 6.
	 */
	private String[] mStatus = {"下单","付款","保单","退保","结业","已评","已取消"};
	public StudyPlaySuccessFragment() {
		super();
	}

	public StudyPlaySuccessFragment(int layoutId) {
		super(layoutId);
	}

	@Override
	protected void init() {
		// The id is read before the base init runs, so it is already set for anything that init
		// calls.
		mOrderId=getActivity().getIntent().getStringExtra("orderId");
		super.init();
	}
	/**
	 * 请求服务器的请求数据并封装数据
	 */
	@Override
	public void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<StudyOrderDownBean>() {
			};
		}
		// With no order id no detail request is queued, but the base requestData is still called.
		if(!StringUtil.isEmptyString(mOrderId)){
			mCallBackUi.cloneRequest(Method.GET,HttpUrls.Order + "/"+mOrderId, mTypeToken, "ORDER_DETAIL");
		}
		super.requestData();
	}

	private StudyOrderDownBean mStudyOrderDownBean;
	
	private void initViewData(StudyOrderDownBean data){
		getActivity().getIntent().putExtra("data", data);
		mStudyOrderDownBean=data;
		TextView mJgName=(TextView) mView.findViewById(R.id.order_schoolname_id);//机构名称
		TextView mJgTitle=(TextView) mView.findViewById(R.id.order_title_id);//课程标题
		ImageView mJgImage=(ImageView) mView.findViewById(R.id.order_img_id);//课程图片
		TextView mJgTime=(TextView) mView.findViewById(R.id.order_time_id);//课程时间
		mJgTime.setVisibility(View.GONE);
		TextView mJgPrice=(TextView) mView.findViewById(R.id.order_price_id);//课程价格
		TextView mJgState=(TextView) mView.findViewById(R.id.order_state_id);//课程状态
		TextView mYhPrice=(TextView) mView.findViewById(R.id.order_yh_price_id);//课程优惠价格
		TextView mSfPrice=(TextView) mView.findViewById(R.id.order_sf_price_id);//课程实付价格
		// The tag holds the actual paid amount as a number, next to the formatted text.
		mSfPrice.setTag(Double.valueOf(0));
		TextView ddStatu=(TextView) mView.findViewById(R.id.order_statu_id);//订单状态
		TextView ddTotal=(TextView) mView.findViewById(R.id.order_success_price_id);//订单金额
		// A coupon value above zero is shown as its amount in the text, for example 20 gives a
		// line naming a 20 yuan coupon.
		if(data.getCoupon()>0){
			mYhPrice.setText("使用一张"+data.getCoupon()+"元优惠券");
		}else{
			mYhPrice.setText("没有使用优惠券");
		}
		mSfPrice.setText("￥"+AppConfig.formatStringZero(data.getActual()+""));
		mSfPrice.setTag(data.getActual());
		// Status codes: 0 is unpaid, 3 is refund in progress, 6 is cancelled, and every other code
		// is shown as a completed order.
		int statu=data.getStatus();
		if(statu==0){
			ddStatu.setText("订单状态：未支付");
			mJgState.setTextColor(getActivity().getResources().getColor(R.color.information_item_txt_color));
		}else if(statu==3){
			ddStatu.setText("订单状态：退款中");
		}else if(statu==6){
			ddStatu.setText("订单状态：已取消");
		}else{
			ddStatu.setText("订单状态：订单完成");
		}
		// For status 0 the left button keeps its layout text, which click treats as cancel rather
		// than refund.
		if(statu>0){
			Button bt1=(Button) mView.findViewById(R.id.play_detail_qx_click_id);
			Button bt2=(Button) mView.findViewById(R.id.play_detail_qd_click_id);
			bt1.setText("申请退款");
			// The second button, for a closing review, appears only for status 4 and above.
			if(statu>3){
				bt2.setVisibility(View.VISIBLE);
				bt2.setText("结业评价");
			}else{
				bt2.setVisibility(View.GONE);
			}
		}
		if(statu!=0){
			mView.findViewById(R.id.play_success_yhinfo_root_id).setVisibility(View.VISIBLE);
		}
		// The bottom button bar is shown only for statuses 0 to 3.
		if(statu<=3){
			mView.findViewById(R.id.play_success_buttom_id).setVisibility(View.VISIBLE);
		}else{
			mView.findViewById(R.id.play_success_buttom_id).setVisibility(View.GONE);
		}
		// Unpaid and cancelled orders get the short block with just the order and policy numbers,
		// and the rest get the full block with ratio and times.
		if(statu==0||statu==6){
			mView.findViewById(R.id.play_detail_success_root_id).setVisibility(View.GONE);
			mView.findViewById(R.id.play_detail_root_id).setVisibility(View.VISIBLE);
			TextView ddh=(TextView) mView.findViewById(R.id.play_detail_ddh_id);
			TextView bdh=(TextView) mView.findViewById(R.id.play_detail_bdh_id);
			ddh.setText("订单号："+(StringUtil.isEmptyString(data.getOrderNo())?"":data.getOrderNo()));
			bdh.setText("保单号："+(StringUtil.isEmptyString(data.getPolicyNo())?"":data.getPolicyNo()));
		}else{
			mView.findViewById(R.id.play_detail_success_root_id).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.play_detail_root_id).setVisibility(View.GONE);
			mView.findViewById(R.id.play_detail_bd_root_id).setVisibility(View.VISIBLE);
			TextView ddh1=(TextView) mView.findViewById(R.id.play_detail_ddh1_id);
			TextView bdh1=(TextView) mView.findViewById(R.id.play_detail_bdh1_id);
			TextView bdbl=(TextView) mView.findViewById(R.id.play_detail_bdh_bl_id);
			TextView xdtime=(TextView) mView.findViewById(R.id.play_detail_xdtime_id);
			TextView qrtime=(TextView) mView.findViewById(R.id.play_detail_qrtime_id);
			TextView fktime=(TextView) mView.findViewById(R.id.play_detail_fkbh_id);
			ddh1.setText("订单号："+(StringUtil.isEmptyString(data.getOrderNo())?"":data.getOrderNo()));
			bdh1.setText("保单号："+(StringUtil.isEmptyString(data.getPolicyNo())?"":data.getPolicyNo()));
			bdbl.setText("保单比例："+data.getProtect()+"%");
			xdtime.setText("下单日期："+AppConfig.getFormatTime(data.getIntime(), "yyyy-MM-dd HH:mm"));
			qrtime.setText("确认时间："+AppConfig.getFormatTime(data.getConfirmTime(), "yyyy-MM-dd HH:mm"));
			fktime.setText("付款时间："+AppConfig.getFormatTime(data.getPaymentTime(), "yyyy-MM-dd HH:mm"));
		}
		ddTotal.setText("订单金额：￥"+AppConfig.formatStringZero(data.getTotal()+""));
		mJgState.setText(mStatus[statu]);
		// Course, business name, image, price and title are filled only when the order has a
		// course.
		StudyKcDetailBean kc=data.getCourse();
		if(kc!=null){
			StudyBusinessBean bus=kc.getBusiness();
			if(bus!=null){
				mJgName.setText(bus.getName());
			}
			StudyTwoApplication.display(HttpUrls.PRIMARY_URL+kc.getFace(), mJgImage);
			mJgPrice.setText("￥"+AppConfig.formatStringZero(kc.getPrice()+""));
			mJgTitle.setText(kc.getTitle());
		}
		visableStaut(statu);
		getActivity().getIntent().putExtra("data", data);
	}
	
	/**
	 * Highlights the progress-line views from the first up to an end index derived from the
	 * status. Statuses 0 and 6 map to 0, and codes 4 and up shift down by one. A result of 4
	 * lights all ten views, and any other result s lights up to index 2s+1. Examples: 0 or 6
	 * lights indexes 0 to 1, 2 lights 0 to 5, 3 and 4 both light 0 to 7, and 5 lights 0 to 9.
	 */
	private void visableStaut(int statu){
		int[]imgs={R.id.order_time_1_id,R.id.order_time_2_id,R.id.order_time_3_id,R.id.order_time_4_id,R.id.order_time_5_id,R.id.order_time_6_id
				,R.id.order_time_7_id,R.id.order_time_8_id,R.id.order_time_9_id,R.id.order_time_10_id};
		if(statu==0||statu==6)statu=0;
		if(statu>=4)statu=statu-1;
		if(statu==4){
			statu=imgs.length-1;
		}else{
			statu=2*statu+1;
		}
		for (int i = 0; i <=statu; i++) {
			// Round views get the step colour as a border plus the done image, and the other views
			// get it as a background colour.
			if(mView.findViewById(imgs[i]) instanceof RoundedImageView){
				RoundedImageView img=(RoundedImageView) mView.findViewById(imgs[i]);
				img.setBorderColor(getResources().getColor(R.color.order_state_color));
				img.setImageResource(R.drawable.study_order_time_lv);
			}else{
				ImageView img=(ImageView) mView.findViewById(imgs[i]);
				img.setBackgroundColor(getActivity().getResources().getColor(R.color.order_state_color));
			}
		}
	}

	@Override
	public void success(StudyOrderDownBean data) {
		// A null result leaves the views as they were, but the base success is still called.
		if(data!=null){
			initViewData(data);
		}
		super.success(data);
	}
	@Override
	public void click(View view) {
		switch (view.getId()) {
		case R.id.play_detail_qx_click_id:// 申请退款或取消订单
			Button bt1=(Button) view;
			// The button text decides the action: the refund label opens the refund screen, and
			// any other text asks to cancel the order.
			if(bt1.getText().toString().equals("申请退款")){
				Intent tb=new Intent();
				tb.putExtra("id", mOrderId);
				// Reads the loaded order, so this needs success to have filled it.
				tb.putExtra("protect", mStudyOrderDownBean.getProtect());
				tb.putExtra("actual", mStudyOrderDownBean.getActual());
				startMyActivity(tb,StudyPlayRefundActivity.class);
			}else{
				deleteAlertDialog();
			}
			break;
		default:
			break;
		}
		// Every click, including this button, is also passed to the base class.
		super.click(view);
	}
	
	/**
	 * 取消订单对话框
	 * */
	private void deleteAlertDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("确定取消订单吗？");
		// The negative button runs the cancellation, and the positive button only closes the
		// dialog.
		dialog.setNegativeButton("取消订单",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteOrder();
					}
				});
		dialog.setPositiveButton("返回",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog.show();
	}
	/**
	 * 删除订单
	 * */
	private void deleteOrder() {
		// Cleared before the delete is sent.
		isRefresh=false;
		// Uses its own request object and callback, so the result is not handled by the order
		// detail success path.
		HttpRequestTool<String> deleteHttp = new HttpRequestTool<String>();
		TypeToken<String> token = new TypeToken<String>() {
		};
		deleteHttp.setHttpCallBackUi(new HttpCallBackUi<String>() {

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void success(String data) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr("订单取消成功！");
				// A successful cancel closes the host activity rather than reloading the order.
				getActivity().finish();
			}
			
			@Override
			public void failed(VolleyError error) {
				StudyPlaySuccessFragment.this.error(error);
			}
		});
		deleteHttp.cloneRequest(Method.DELETE,
				HttpUrls.Order + "/" + mOrderId, token, "DELETE_ORDER");
		// Calls the base requestData directly, skipping this class's override, so no order detail
		// GET is queued with the delete.
		super.requestData();
	}
	
	@Override
	public void onResume() {
		requestData();
		super.onResume();
	}
}
