/*
 * Lists user orders in swipeable rows. generateView inflates a row, and fillValues binds an
 * order's image, title, time, price and status text to it on each call without a holder. Only some
 * statuses allow the row to be swiped open, and the menu view's tag carries both the position and
 * the order ID.
 */
package com.app.ui.adapter.policy;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.policy.StudyOrderListBean;
import com.app.utils.AppConfig;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

public class StudyUserOrderAdapter extends BaseSwipeAdapter<StudyOrderListBean>{

	public StudyUserOrderAdapter(Context c, String url) {
		super(c, url);
	}
	
	/**
	 * These labels are indexed by the order status code 0 to 6: pending payment, paid, insured,
	 * surrendered, complete, reviewed and cancelled. Their order differs from the policy card
	 * labels.
	 */
	private String[] typeStr = {"待支付","已支付","已投保","退保","完成","已评","已取消"};
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.study_order_list_item_layout, parent, false);
		return v;
	}

	@Override
	public void fillValues(int position, View convertView) { 
		SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
		int statu = mData.get(position).getStatus();
		// Only status 0 (pending payment) and status 6 (cancelled) let the row be swiped open to
		// reveal its menu.
		if(statu==6||statu==0){
			swipeLayout.setSwipeEnabled(true);
		}else{
			swipeLayout.setSwipeEnabled(false);
		}
		// Position and order ID are packed into one tag separated by a semicolon; for example,
		// position 3 and ID 57 give "3;57".
		convertView.findViewById(R.id.ll_menu).setTag(position+";"+mData.get(position).getID()); 
		
		ImageView img = (ImageView) convertView.findViewById(R.id.order_img_id);
		TextView title = (TextView) convertView.findViewById(R.id.order_title_id);
		TextView time = (TextView) convertView.findViewById(R.id.order_time_id);
		TextView price = (TextView) convertView.findViewById(R.id.order_price_id);
		TextView state = (TextView) convertView.findViewById(R.id.order_state_id);
		
		StudyOrderListBean item  = mData.get(position);
		StudyTwoApplication.display(HttpUrls.PRIMARY_URL+item.getFace(), img);
		title.setText(item.getCommodity());
		time.setText(AppConfig.getFormatTime(item.getIntime(),"yyyy-MM-dd HH:mm"));
		// The total goes to formatStringZero as a string and is prefixed with the yuan sign.
		price.setText("￥"+AppConfig.formatStringZero(item.getTotal()+""));
		state.setText(typeStr[item.getStatus()]);
	}

}
