/*
 * Adds a paged pull-to-refresh list to the base activity. onRefresh resets to page 1 and
 * onLoadMore advances pageIndex. Both set isRefresh and call requestData, which a subclass
 * overrides to send its request, building the paging query with getCurrentPage. success and failed
 * then update the empty-state view, the adapter and the load-more switches, and step pageIndex
 * back when a page fails or comes back empty. The subclass must create mAdapter before init()
 * runs.
 */
package com.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.ui.view.likenetease.LikeNeteasePull2RefreshListView;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * @描述 带有下拉刷新的
 */
public abstract class MyRefreshActivity<T> extends MyBaseActivity<List<T>> implements LikeNeteasePull2RefreshListView.OnRefreshListener, LikeNeteasePull2RefreshListView.OnLoadMoreListener {

    protected LikeNeteasePull2RefreshListView mLikeListView;

    protected MyBaseAdapter<T> mAdapter;

    /**
     * pageIndex starts at 1. pageSize is also the threshold that decides whether more pages may
     * exist.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;


    @Override
    protected void init() {
        // The layout must contain app_listview.
        mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.app_listview);
        mLikeListView.setOnRefreshListener(this);
        mLikeListView.setOnLoadListener(this);
        // Load-more stays off until a full page arrives in success.
        mLikeListView.setAutoLoadMore(false);// 默认不加载更多
        mLikeListView.setCanLoadMore(false);
        mLikeListView.setCanRefresh(true);
        mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one before lookup, so position 1 maps to adapter item
                // 0.
                itemClick(mAdapter.getItem(position - 1));
            }
        });
        // mAdapter is read here, so a subclass must create it before super.onCreate calls init().
        mLikeListView.setAdapter(mAdapter);
    }

    /**
     * 子类实现 listview条目 点击事件
     */
    protected void itemClick(T data) {

    }

    @Override
    protected void requestData() {

        // A refresh shows the loading view in the empty layout instead of the dialog; a load-more
        // uses the base class's dialog.
        if (isRefresh) {
            if (mEmptyLayout != null) {
                isVisableView(3);
            }
        } else {
            super.requestData();

        }
    }

    /**
     * True for a refresh or the first load and false while loading more. It selects the
     * empty-state and clearing behaviour in success and failed.
     */
    protected boolean isRefresh = true;

    @Override
    public void success(List<T> data) {
        // Only a refresh switches between the content and no-data views; a load-more leaves the
        // view as it was.
        if (isRefresh) {
            if (data != null && data.size() > 0) {
                isVisableView(0);
            } else {
                isVisableView(1);
            }
        }
        mLikeListView.stopCommplete();
        if (data != null) {
            List<T> ls = data;
            if (ls.size() > 0) {
                if (isRefresh) {
                    mAdapter.clearAll();
                }
                // Reset only after a non-empty page, so an empty load-more result still reaches
                // noThisData with isRefresh false.
                isRefresh = true;
                // A short page means the last page. For example, 13 of 20 turns load-more off.
                // Exactly 20 leaves it on, so the next request may come back empty and reach
                // noThisData(), which turns it off.
                if (ls.size() < pageSize) {
                    mLikeListView.setAutoLoadMore(false);
                    mLikeListView.setCanLoadMore(false);
                } else {
                    mLikeListView.setAutoLoadMore(true);
                    mLikeListView.setCanLoadMore(true);
                }
                mAdapter.addData(ls);
            } else {
                noThisData();
            }
        } else {
            noThisData();
        }
        // Calls the base success so the loading dialog is dismissed.
        super.success(data);
    }

    /**
     * 当请求到的数据为空的时候 处理
     */
    protected void noThisData() {
        // An empty load-more page is past the last one: step back to it and stop loading more.
        if (!isRefresh && pageIndex > 1) {
            --pageIndex;
            mLikeListView.setAutoLoadMore(false);
            mLikeListView.setCanLoadMore(false);
        }
    }

    @Override
    protected void emptyLayoutClick() {
        // Tapping the error or no-data view reloads from page 1.
        onRefresh();
        super.emptyLayoutClick();
    }

    @Override
    public void failed(VolleyError error) {
        if (isRefresh) {
            isVisableView(2);
        }
        // Undoes the increment from onLoadMore: a failed load of page 3 returns pageIndex to 2,
        // and page 1 stays 1.
        pageIndex = pageIndex == 1 ? 1 : --pageIndex;
        if (mLikeListView != null) {
            mLikeListView.stopCommplete();
        }
        super.failed(error);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        ++pageIndex;
        requestData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    /**
     * 拼接分页传给后台的参数
     */
    protected String getCurrentPage(int type) {
        // Type 0 starts a query string, "?pageSize=20&pageIndex=1" with the defaults. Any other
        // value gives the "&" form, for a URL that already has a query.
        return type == 0 ? "?pageSize=" + pageSize + "&pageIndex=" + pageIndex : "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }
}
