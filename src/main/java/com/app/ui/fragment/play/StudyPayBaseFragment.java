/*
 * Base for screens that switch between a content view and an EmptyLayout showing loading, empty or
 * network-error states. init looks up both views and makes a tap on the layout call requestData
 * again. Network results then set the state through isVisableView, but only while the inherited
 * isRefresh flag is set.
 */
package com.app.ui.fragment.play;

import android.view.View;

import com.android.volley.VolleyError;
import com.app.ui.fragment.MyBaseFragment;
import com.app.ui.view.EmptyLayout;
import com.shangc.studytwo.R;

public abstract class StudyPayBaseFragment<T> extends MyBaseFragment<T> {
    protected EmptyLayout mEmptyLayout;
    protected View mSuccessView;

    public StudyPayBaseFragment() {
    }


    public StudyPayBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void init() {
        mSuccessView = mView.findViewById(R.id.view_holder_id);
        mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.error_layout);
        initEmptyLayout();
    }


    @Override
    protected void requestData() {
        // With isRefresh set, this only shows the loading state and does not start the inherited
        // request; otherwise the base class handles the request.
        if (isRefresh) {
            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
        } else {
            super.requestData();
        }
    }

    /**
     * 0:有数据  1：为空   2：网络错误
     */
    protected void isVisableView(int type) {
        // Without an EmptyLayout nothing changes, not even the content view; a type other than 0,
        // 1 or 2 is ignored.
        if (mEmptyLayout != null) {
            if (type == 0) {
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mSuccessView.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                mSuccessView.setVisibility(View.GONE);
            } else if (type == 2) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                mSuccessView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 空数据布局事件
     */
    private void initEmptyLayout() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    requestData();
                }
            });
        }
    }


    @Override
    public void success(T data) {
        // A null result counts as empty, and the data goes on to the base class in every case.
        if (isRefresh) {
            if (data != null) {
                isVisableView(0);
            } else {
                isVisableView(1);
            }
        }
        super.success(data);
    }

    @Override
    public void failed(VolleyError error) {
        // The error state is shown only during a refresh, and the failure is not passed on to the
        // base class.
        if (isRefresh) {
            isVisableView(2);
        }
    }
}
