/*
 * Shows the details of one order, read from a serialized StudyOrderDownBean passed in the intent
 * extra "data". init reads the extra and hands it to initData, which looks up the views and fills
 * in the status, the amounts, the time and the course title, image and school name. If the bean is
 * null, or its course or business bean is null, the matching fields are left as the layout defines
 * them. The status label comes from using the order's status code as an index into mStatus.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcDetailBean;
import com.app.ui.activity.MyBaseActivity;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

public class StudyOrderSuccessActivity extends MyBaseActivity<String> {

	/**
	 * Indexed directly by the order's status code, 0..6, as on the order detail and review
	 * screens.
	 */
	private String[] mStatus = { "下单" , "付款" , "保单" , "退保" , "结业","已评","已取消"};
	@Override
	protected int getActivitylayout() {
		return R.layout.study_play_success_layout;
	}

	@Override
	protected String getTitleText() {
		return "订单详细";
	}

	@Override
	protected void init() {
		StudyOrderDownBean data = (StudyOrderDownBean) getIntent().getSerializableExtra("data");
		initData(data);
	}

	private void initData(StudyOrderDownBean data) {
		TextView txtStatu = findView(this, R.id.order_statu_id);
		TextView txtPrice = findView(this, R.id.order_success_price_id);
		TextView txtSchoolName = findView(this, R.id.order_schoolname_id);
		TextView kcTime = findView(this, R.id.order_time_id);
		TextView kcPrice = findView(this, R.id.order_price_id);
		TextView kcStatu = findView(this, R.id.order_state_id);
		TextView yhPrice = findView(this, R.id.order_yh_price_id);
		TextView sfPrice = findView(this, R.id.order_sf_price_id);
		if(data != null) {
			int statu = data.getStatus();
			// An out-of-range status throws ArrayIndexOutOfBoundsException here. The same label is
			// written to both the header view and the course row's status view.
			txtStatu.setText("订单状态："+mStatus[statu]);
			kcStatu.setText("订单状态："+mStatus[statu]);
			// The coupon, total and actual amounts are turned into strings by appending "" and
			// then passed through AppConfig.formatStringZero for display.
			yhPrice.setText("使用一张"+AppConfig.formatStringZero(data.getCoupon()+"")+"元优惠券");
			txtPrice.setText("订单金额：￥"+AppConfig.formatStringZero(data.getTotal()+""));
			sfPrice.setText("￥"+AppConfig.formatStringZero(data.getActual()+""));
			StudyKcDetailBean kc = data.getCourse();
			if(kc != null) {
				StudyBusinessBean bus = kc.getBusiness();
				if(bus != null) {
					txtSchoolName.setText(bus.getName());
				}
				ImageView img = findView(this, R.id.order_img_id);
				TextView kcTitle = findView(this, R.id.order_title_id);
				
				// The image URL is the course's face path with HttpUrls.PRIMARY_URL put in front
				// of it.
				StudyTwoApplication.display(HttpUrls.PRIMARY_URL+kc.getFace(), img);
				kcTitle.setText(kc.getTitle());
			}
			// The order's intime is shown with the pattern "yyyy-MM-dd HH:mm", whether or not a
			// course was attached.
			kcTime.setText( AppConfig.getFormatTime(data.getIntime(),"yyyy-MM-dd HH:mm"));
			// The course row's price shows the order total, the same amount as the header.
			kcPrice.setText("￥"+AppConfig.formatStringZero(data.getTotal()+""));
			
		}
	}
	
	private void visableStaut(int statu) {
		int[] imgs = new int[]{R.id.order_time_1_id,R.id.order_time_2_id,R.id.order_time_3_id
				,R.id.order_time_4_id,R.id.order_time_5_id,R.id.order_time_6_id,
				R.id.order_time_7_id,R.id.order_time_8_id,R.id.order_time_9_id,R.id.order_time_10_id};
		if(statu == 4) {
			for (int i = 0; i <= imgs.length; i++) {
				
			}
		}else {
			
			
			for (int i = 0; i <= statu*2+1; i++) {
				
			}
		
		}		
	}
	
}
