/*
 * Paged pull-to-refresh list built on the base fragment: init() wires the list view, adapter and
 * empty layout found in mView. onRefresh() and onLoadMore() set isRefresh and pageIndex, then call
 * the subclass requestData(); success() or failed() update the rows and page state. A refresh
 * replaces the rows and moves the empty layout between loading, content, no-data and error states,
 * while a load-more appends and uses the progress dialog. Subclasses assign mAdapter before
 * calling super.init() and append getCurrentPage() to their URL.
 */
package com.app.ui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.ui.view.EmptyLayout;
import com.app.ui.view.likenetease.LikeNeteasePull2RefreshListView;
import com.app.utils.DebugUntil;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 
 *         给与刷新的Fragment
 * 
 */
public abstract class MyRefreshFragment<T> extends MyBaseFragment<List<T>> implements LikeNeteasePull2RefreshListView.OnRefreshListener,LikeNeteasePull2RefreshListView.OnLoadMoreListener{

	protected LikeNeteasePull2RefreshListView mLikeListView;
	protected MyBaseAdapter<T> mAdapter;
	protected EmptyLayout mEmptyLayout;
	protected int pageIndex = 1;
	protected int pageSize = 20;
	/**
	 * Set on the first successful response; after that notifyData() does nothing.
	 */
	protected boolean isNotify;
	protected View mSuccessView;

	public MyRefreshFragment(int viewId) {
		super(viewId);
	}

	public MyRefreshFragment() {
	}

	@Override
	protected void init() {
		// The layout must provide view_holder_id, error_layout and app_listview.
		mSuccessView = mView.findViewById(R.id.view_holder_id);

		mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.error_layout);
		mLikeListView = (LikeNeteasePull2RefreshListView) mView.findViewById(R.id.app_listview);
		mLikeListView.setOnRefreshListener(this);
		mLikeListView.setOnLoadListener(this);
		// Load-more stays off until success() sees a full page.
		mLikeListView.setAutoLoadMore(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(true);
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of adapter positions: a tap on position 1 opens
				// adapter item 0.
				itemClick(mAdapter.getItem(position-1), position-1);
			}
		});
		mLikeListView.setAdapter(mAdapter);
		initEmptyLayout();
	}

	protected void itemClick(T data, int pos){}

	/**
	 * A refresh shows the empty layout's loading state instead of the progress dialog. Load-more uses
	 * the dialog.
	 */
	@Override
	protected void requestData() {
		if (isRefresh) {
			if (mEmptyLayout != null) {
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			}
		}
		else
			super.requestData();
	}

	/**
	 * type 0 shows the content, 1 the no-data state and 2 the network-error state; other values
	 * change nothing.
	 */
	protected void isVisableView(int type) {
		if (mEmptyLayout != null) {
			if (type == 0) {
				mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				mSuccessView.setVisibility(View.VISIBLE);
			}
			else if (type == 1) {
				mEmptyLayout.setErrorType(EmptyLayout.NODATA);
				mSuccessView.setVisibility(View.GONE);
			}
			else if (type == 2) {
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				mSuccessView.setVisibility(View.GONE);
			}
		}
	}

	private void initEmptyLayout() {
		if (mEmptyLayout != null) {
			mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the empty or error layout reloads from page 1.
					MyRefreshFragment.this.onRefresh();
				}
			});
		}
	}

	@Override
	public void success(List<T> data) {
		if (isRefresh) {

			if (data != null && data.size() > 0)
				isVisableView(0);
			else
				isVisableView(1);
		}
		isNotify = true;
		mLikeListView.stopCommplete();
		if (data != null) {
			// With pageSize 20, a page of 12 items turns load-more off, and a full page of 20
			// turns it on because another page may exist.
			if(data.size() < pageSize)
			{
				mLikeListView.setAutoLoadMore(false);
				mLikeListView.setCanLoadMore(false);
			}
			else
			{
				mLikeListView.setAutoLoadMore(true);
				mLikeListView.setCanLoadMore(true);
			}
			if (data.size() > 0) {
				// Only a refresh clears old rows; a load-more appends. isRefresh goes back to true
				// only when rows arrived, so an empty load-more leaves it false.
				if(isRefresh) mAdapter.clearAll();
				isRefresh = true;
				mAdapter.addData(data);
			}
		}
		else
		{
			DebugUntil.createInstance().toastStr("无可用数据");
		}
		super.success(data);
	}

	@Override
	public void failed(VolleyError error) {
		if (isRefresh) {
			isVisableView(2);
		}
		// Undoes the increment from onLoadMore so the failed page is requested again: a failure on
		// page 3 sets 2, and the next load-more asks for 3; page 1 stays 1.
		pageIndex = pageIndex == 1 ? 1 : pageIndex-1;
		mLikeListView.stopCommplete();
		super.failed(error);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageIndex++;
		requestData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageIndex = 1;
		requestData();
	}

	protected String getCurrentPage(int type) {
		// type 0 starts the query string, giving "?pageSize=20&pageIndex=1"; any other type
		// appends to an existing query with "&".
		if (type == 0)
			return "?pageSize=" + pageSize + "&pageIndex=" + pageIndex;
		else
			return "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
	}

	public void notifyData() {
		if (!isNotify) {
			if (mEmptyLayout != null) {
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			}
			// The request runs 500 ms later on the looper of the calling thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					requestData();
				}
			}, 500);
		}
	}

	protected void deleteCallBack(BaseSwipeAdapter<?> adapter) {
		adapter.setcallDeleteSuccess(new BaseSwipeAdapter.callDeleteSuccess() {
			@Override
			public void deleteSuccess() {
				// Shows the no-data state once the last row has been deleted.
				if (mAdapter.getCount() == 0) isVisableView(1);
			}
		});
	}
}
