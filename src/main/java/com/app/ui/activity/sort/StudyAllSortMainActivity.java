/*
 * Hosts the full category screen and reacts to its selection callback: the first callback is
 * ignored, and each later one opens StudyBigSortActivity. The search bar opens the search screen.
 */
package com.app.ui.activity.sort;

import android.content.Intent;
import android.view.View;

import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.search.StudySearchMainActivity;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.shangc.studytwo.R;

public class StudyAllSortMainActivity extends MyBaseActivity<String> implements OnArticleSelectedListener {
	
	private boolean isFirst;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_all_sort_layout;
	}
	
	@Override
	protected void init() {
		
	}
	
	@Override
	protected String getTitleText() {
		return "";
	}
	
	@Override
	public void onArticleSelected(String... data) {
		// The first callback only sets the flag; later ones pass data[2] on as the "id" extra, so
		// callers must send at least three values.
		if(!isFirst){
			isFirst = true;
		}
		else{
			Intent in = new Intent();
			in.putExtra("id", data[2]);
			startMyActivity(in, StudyBigSortActivity.class);
		}
	}
	
	@Override
	public void click(View v) {
		if(v.getId() == R.id.main_search_bg_click_id){
			startMyActivity(StudySearchMainActivity.class);
		}
		else{
			super.click(v);
		}
	}
}
