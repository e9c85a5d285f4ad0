/*
 * Shows a course list screen with a 3-by-4 grid of filter labels and a drop-down popup. The grid
 * cells are inflated in code with margins computed so that four columns fill the screen width.
 * Each cell's root is tagged with its label and routed to onClick(), which currently toasts the
 * tag. A click on the select control opens a popup that is created once and shown below that
 * control.
 */
package com.app.ui.activity.collegestudent;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bean.sort.StudyKcListBean;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.sort.StudyCourseAdapter;
import com.app.utils.DebugUntil;
import com.app.utils.TDevice;
import com.shangc.studytwo.R;

public class StudyCollegeStudentSearchActivity extends MyRefreshActivity<StudyKcListBean>  implements View.OnClickListener{
	
	private GridLayout mGridLayout;
	private PopupWindow mPopupWindow;
	@Override
	protected int getActivitylayout() {
		return R.layout.study_college_student_search_layout;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	@Override
	protected void init() {
		mAdapter = new StudyCourseAdapter(this);
		super.init();
		mGridLayout = (GridLayout) findViewById(R.id.college_grid_id);
		initCertificateSView();
	}
	
	/**
	 * 初始化筛选条件网格
	 */
	private void initCertificateSView() {
		LayoutInflater lay = LayoutInflater.from(this);
		// Builds 12 cells. Cell index temp = j + i*4 runs from 0 to 11, and index 0 is labeled
		// "全部".
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				View v = lay.inflate(R.layout.studay_main_hot_item_include_layout, null);
				TextView txt = (TextView) v.findViewById(R.id.hots_item_txt_id);
				LinearLayout root = (LinearLayout) v.findViewById(R.id.item_hot_root_id);
				root.setOnClickListener(this);
				int temp = j+i*4;
				if (temp == 0)
					txt.setText("全部");
				else
					txt.setText("测试测试测"+temp);
				// The label text is stored as the tag so onClick() can read it without a reference
				// to the TextView.
				root.setTag(txt.getText().toString());
				GridLayout.Spec rowSpec = GridLayout.spec(i);
				GridLayout.Spec columnSpec = GridLayout.spec(j);
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
				int left = (int) getResources().getDimension(R.dimen.space_8);
				int center = (int) getResources().getDimension(R.dimen.space_16);
				// Edge columns get the small margin on the outer side. Inner gaps use the larger
				// margin, which gives 2*left + 3*center of total spacing per row.
				if (j == 0) {
					params.leftMargin = left;
				} else if (j == 3) {
					params.rightMargin = left;
					params.leftMargin = center;
				} else {
					params.leftMargin = center;
				}
				params.topMargin = left;
				// For example, with left 8px, center 16px and a 1080px screen: (1080 - (16 + 48))
				// / 4 = 254px per cell.
				params.width = ((int) TDevice.getScreenWidth() - (left * 2 + center
						* 3)) / 4;
				params.setGravity(Gravity.LEFT);
				mGridLayout.addView(v, params);
			}
		}
		
	}
	
	private void initPopuWindows(View v) {
		// Width and height are fixed at the first call: the anchor's width and half the screen
		// height.
		if(mPopupWindow == null){
			View popupwindow = LayoutInflater.from(this).inflate(R.layout.study_college_student_pupu_layout, null);
			int[] location = new int[2];   
			v.getLocationInWindow(location);
			 mPopupWindow = new PopupWindow(popupwindow, v.getWidth(), (int) (TDevice.getScreenHeight()/2f));
			 mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
			// A background drawable is set together with outside-touchable and focusable so a tap
			// outside closes the popup.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			//设置点击外部地方自动销毁
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
		}
		mPopupWindow.showAsDropDown(v);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.college_student_search_select_id:
			initPopuWindows(v);
			break;
		// Every grid cell shares this ID, so the tag tells them apart.
		case R.id.item_hot_root_id:
			DebugUntil.createInstance().toastStr("-->>"+v.getTag());
			break;
		}
	}
}
