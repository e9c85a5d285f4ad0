/*
 * Two-pane category picker. The left list holds top-level groups fetched from HttpUrls.Course +
 * "/Group", and the right list holds the children of the selected group. success() prepends an
 * entry with id "-1" that has a single "-1" child. It then runs selectPositionString(), which
 * finds the preset id isHaveId among the top-level ids or the child ids and reports it through
 * OnArticleSelectedListener. Taps in either pane update both adapters' selected positions and
 * report the selection. A failed refresh reports with no arguments.
 */
package com.app.ui.fragment.sort;

import com.app.http.HttpUrls;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.sort.StudySortBigItemBean;
import com.app.bean.sort.StudySortSmallItemBean;
import com.app.ui.adapter.sort.StudyBigSortAdapter;
import com.app.ui.adapter.sort.StudySmailSortAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.app.ui.view.likenetease.LikeNeteasePull2RefreshListView;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

public class StudyAllSortItemFragment extends
		MyRefreshFragment<StudySortBigItemBean> {

	private LikeNeteasePull2RefreshListView mRightListView;
	private StudySmailSortAdapter mStudySmallAdapter;
	private OnArticleSelectedListener mListener;
	/**
	 * These two indices are never reset, so when no id matches, the indices from the previous
	 * match (0 at first) are selected.
	 */
	private int mLeftPostionSelect;
	private int mRightPostionSelect;
	/**
	 * Id to preselect. It is cleared to "" after a child-level or fallback selection, but not
	 * after a top-level match, which returns early.
	 */
	private String isHaveId;

	public StudyAllSortItemFragment() {
		super();
		noConstructor(R.layout.study_all_sort_fragment_layout);
	}
	
	/**
	 * If the adapter has no data yet, selectPositionString does nothing and the id waits for
	 * success() to apply it.
	 */
	public void initHaveSelectPosition(String categoryId){
		isHaveId = categoryId;
		selectPositionString();
	}

	public StudyAllSortItemFragment(int viewId) {
		super(viewId);
	}

	protected void init() {
		mRightListView = (LikeNeteasePull2RefreshListView) mView
				.findViewById(R.id.right_app_listview);
		// The right pane gets its own adapter here; the left adapter goes into mAdapter before
		// super.init().
		mStudySmallAdapter = new StudySmailSortAdapter(getActivity());
		mRightListView.setAdapter(mStudySmallAdapter);
		mAdapter = new StudyBigSortAdapter(getActivity());
		super.init();
		mRightListView.setCanLoadMore(false);
		mRightListView.setCanRefresh(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(false);

		mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores position - 1 as the selected child, so a click at position 3 selects
				// child 2, and then reports the pair.
				mStudySmallAdapter.setmPosition(position - 1);
				clickPosition();
			}
		});
		requestData();
	}

	/**
	 * Reads the selected index from each adapter and reports left id, left name, right id and
	 * right name, in that order. Both adapters must hold an item at their selected positions.
	 */
	private void clickPosition() {
		mListener.onArticleSelected(mAdapter.getItem(
				((StudyBigSortAdapter) mAdapter).getPosition()).getID(),
				mAdapter.getItem(
						((StudyBigSortAdapter) mAdapter).getPosition())
						.getName(), mStudySmallAdapter.getItem(
						mStudySmallAdapter.getPosition()).getID(),
				mStudySmallAdapter.getItem(mStudySmallAdapter.getPosition())
						.getName());
	}

	protected void itemClick(StudySortBigItemBean data, int pos) {
		((StudyBigSortAdapter) mAdapter).setmPosition(pos);
		// Choosing a new group resets the child selection to its first entry.
		mStudySmallAdapter.setmPosition(0);
		changeSelectPosition(pos);
		super.itemClick(data, pos);
		// Only row 0 reports immediately; after success() has prepended its entry, row 0 is the
		// "-1" group. Other groups report once a child is tapped.
		if (pos == 0) {
			clickPosition();
		}
	}

	public void onAttach(Activity activity) {
		try {
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException c) {
			c.printStackTrace();
		}
		super.onAttach(activity);
	};

	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudySortBigItemBean>>() {
			};
		}
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Course + "/Group", mTypeToken, "GROUP");
		super.requestData();
	};

	public void success(List<StudySortBigItemBean> data) {
		// With null data nothing is prepended, and super.success receives null.
		if (data != null) {
			// prepend an "all categories" entry
			StudySortBigItemBean big = new StudySortBigItemBean();
			List<StudySortSmallItemBean> small = new ArrayList<StudySortSmallItemBean>();
			StudySortSmallItemBean temp = new StudySortSmallItemBean();
			// The child and the group both use id "-1", so a preset "-1" matches in the top-level
			// pass.
			temp.setID("-1");
			temp.setName("全部分类");
			small.add(temp);
			big.setGroups(small);
			big.setID("-1");
			big.setName("全部分类");
			data.add(0, big);
		}
			
		// super.success fills the adapter first, because selectPositionString reads it.
		super.success(data);
		selectPositionString();
	};

	private synchronized void selectPositionString() {
		// With no items, nothing happens and isHaveId is kept for a later call.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
					// First pass over top-level ids. A match reports only id and name through the
					// two-argument overload and returns without changing either adapter's
					// position.
					String id = mAdapter.getItem(i).getID();
					if (id.equals(isHaveId)) {
						mLeftPostionSelect = i;
						mListener.onArticleSelected(id, mAdapter.getItem(i).getName());
						return;
					}
			}
			// Second pass over child ids. The labeled break stops both loops at the first match: a
			// match at child 1 of group 3 sets left 3, right 1.
			groups:for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
				List<StudySortSmallItemBean> child = mAdapter.getItem(i).getGroups();
				if (child != null && child.size() != 0) {
					for (int j = 0,childsize = child.size(); j < childsize; j++) {
						if (child.get(j).getID().equals(isHaveId)) {
							mLeftPostionSelect = i;
							mRightPostionSelect = j;
							break groups;
						}
					}
				}
			}
			// The right pane is refilled for the chosen group before the positions are set and
			// reported.
			changeSelectPosition(mLeftPostionSelect);
			((StudyBigSortAdapter)mAdapter).setmPosition(mLeftPostionSelect);
			mStudySmallAdapter.setmPosition(mRightPostionSelect);
			clickPosition();
			// Cleared so a later success() does not select the same id again.
			isHaveId = "";
		}
	};

	private void changeSelectPosition(int pos) {
		mStudySmallAdapter.clearAll();
		mStudySmallAdapter.addData(mAdapter.getItem(pos).getGroups());
	}
	
	/**
	 * Returns the children of the top-level group whose id equals isHaveId. It returns null when
	 * no group matches or when that group has no children.
	 */
	public List<StudySortSmallItemBean> getTagGroup(){
		List<StudySortBigItemBean> temp = mAdapter.getAllData();
		if (temp != null && temp.size() > 0) {
			for (int i = 0,size = temp.size(); i < size; i++) {
				String id = temp.get(i).getID();
				if (isHaveId.equals(id)) {
					List<StudySortSmallItemBean> child = temp.get(i).getGroups();
					if (child != null && child.size() > 0) {
						return child;
					}else {
						return null;
					}
				}
			}
		}
		return null;
	}
	@Override
	public void failed(VolleyError error) {
		// The no-argument callback fires only when a refresh fails.
		if (isRefresh && mListener != null) {
			mListener.onArticleSelected();
		}
		super.failed(error);
	}

}
