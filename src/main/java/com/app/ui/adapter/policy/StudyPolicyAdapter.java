/*
 * Shows insurance policies as cards: status, guarantee percentage, subject, policy number and a
 * coloured date range. Card, icon and margin sizes are computed from the screen when a row is
 * first inflated, so recycled rows keep the sizes already applied. Tapping a card's detail area
 * opens StudyKcDetailActivity with the policy's relation id.
 */
package com.app.ui.adapter.policy;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.policy.StudyPolicyBean;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

public class StudyPolicyAdapter extends MyBaseAdapter<StudyPolicyBean>{
	public StudyPolicyAdapter(Context c){
		super(c);
	}
	/**
	 * These labels are indexed directly by the status code 0 to 4: pending payment, pending
	 * insurance, insured, complete and surrendered. A code outside that range throws
	 * ArrayIndexOutOfBoundsException in getView.
	 */
	private String[] mStatus = new String[]{"待支付","待投保","已投保","完成","退保"};
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		HolderView holderView = null;
		if(convertView==null){
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(R.layout.study_policy_item_layout, null);
			convertView.setTag(holderView);
			
			holderView.root = (RelativeLayout) convertView.findViewById(R.id.policy_root_id);
			holderView.img=(RelativeLayout) convertView.findViewById(R.id.policy_img_id);
			
			//用于必定会的图标和标题,动态处理
			int cardHeight = AppConfig.imgScreenScale(540, 710);
			// The icon size and title offset below are fractions of the card height.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight);
			// This one dimension serves as both the card's outer margin and the icon's margin.
			int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.space_8);
			lp.setMargins(margin,margin,margin,margin);
			holderView.root.setLayoutParams(lp);
			
			// The icon is a square whose side is a quarter of the card height, e.g. 710 gives
			// 177 after integer division.
			int imgH = cardHeight/4;
			RelativeLayout.LayoutParams imglap = (RelativeLayout.LayoutParams)holderView.img.getLayoutParams();
			imglap.height = imgH;
			imglap.width = imgH;
			imglap.setMargins(margin, margin, margin, margin);
			holderView.img.setLayoutParams(imglap);
			
			//动态改变标题距保单布局的topmargin
			holderView.title = (TextView) convertView.findViewById(R.id.policy_title_id);
			RelativeLayout.LayoutParams imglap1 = (RelativeLayout.LayoutParams)holderView.title.getLayoutParams();
			// Integer division runs first, e.g. a height of 710 gives 101*2=202, not 202.8.
			imglap1.topMargin = (cardHeight/7)*2;
			holderView.title.setLayoutParams(imglap1);
			
			// One eighth of the screen width becomes the side margin for the policy number row,
			// the time row and the status text; for example, a width of 1080 gives 135.
			int textMarg = AppConfig.getScreenWidth()/8;
			//用于给上下2个布局适当的减小margin距离
			holderView.bdhroot = (RelativeLayout) convertView.findViewById(R.id.policy_bdh_root_id);
			RelativeLayout.LayoutParams imglap2 = (RelativeLayout.LayoutParams)holderView.bdhroot.getLayoutParams();
			imglap2.leftMargin = textMarg;
			imglap2.rightMargin = textMarg;
			holderView.bdhroot.setLayoutParams(imglap2);
			
			holderView.timeroot = (RelativeLayout) convertView.findViewById(R.id.policy_time_root_id);
			RelativeLayout.LayoutParams imglap3 = (RelativeLayout.LayoutParams)holderView.timeroot.getLayoutParams();
			imglap3.leftMargin = textMarg;
			imglap3.rightMargin = textMarg;
			holderView.timeroot.setLayoutParams(imglap3);
			
			holderView.bdh = (TextView) convertView.findViewById(R.id.policy_bdh_txt_id);
			holderView.time = (TextView) convertView.findViewById(R.id.policy_time_txt_id);
			
			
			holderView.click = (LinearLayout) convertView.findViewById(R.id.policy_kc_detail_root_id);
			holderView.top = (TextView) convertView.findViewById(R.id.policy_bdbl_top_id);
			holderView.center = (TextView) convertView.findViewById(R.id.policy_bdbl_center_id);
			holderView.buttom = (TextView) convertView.findViewById(R.id.policy_bdbl_buttom_id);
			
			holderView.statu = (TextView) convertView.findViewById(R.id.policy_statu_id);
			RelativeLayout.LayoutParams imglap4 = (RelativeLayout.LayoutParams)holderView.statu.getLayoutParams();
			imglap4.leftMargin = textMarg;
			imglap4.rightMargin = textMarg;
			
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		
		//跳转到课程详情页面
		holderView.click.setTag(position);
		holderView.click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is read at click time, so mData must still hold that index when the
				// tap arrives.
				int tag = (Integer) v.getTag();
				Intent in = new Intent();
				// The detail screen receives the policy's relation id under the key "id".
				in.putExtra("id", mData.get(tag).getRelationID());
				startMyActivity(in, StudyKcDetailActivity.class);
			}
		});
		
		//保单状态：待支付  待投保   已投保   完成  退保   
		holderView.statu .setText("保单状态："+mStatus[mData.get(position).getStatus()]);
		// The guarantee appears in three views; for example, 80 gives "80%", "80%保单" and "80%".
		int bdbl = mData.get(position).getGuarantee();
		holderView.top.setText(bdbl+"%");
		holderView.center.setText(bdbl+"%保单");
		holderView.buttom.setText(bdbl+"%");
		holderView.title.setText(mData.get(position).getSubject());
		holderView.bdh.setText(mData.get(position).getNo());
		String start = AppConfig.getFormatTime(mData.get(position).getStart(),"yyyy-MM-dd");
		String end = AppConfig.getFormatTime(mData.get(position).getEnd(),"yyyy-MM-dd");
		String temp = start+"至"+end;
		SpannableStringBuilder builder = new SpannableStringBuilder(temp);
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_color)), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The first span colours the start date, and the 至 separator at index start.length() stays
		// plain; for example, a 10-character start colours indices 0 to 9, leaves 10 uncoloured
		// and colours 11 to the end.
		builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.app_color)), start.length()+1, temp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		holderView.time.setText(builder);
		return convertView;
	}

	private class HolderView{
		RelativeLayout root,img,bdhroot,timeroot;
		TextView title,bdh,time,top,center,buttom,statu;
		LinearLayout click;
	}
}
