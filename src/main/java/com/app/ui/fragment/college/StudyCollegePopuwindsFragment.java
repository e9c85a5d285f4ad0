/*
 * Loads a list of StudyCollegeListBean items in one GET request to HttpUrls.Course + "/Specialty"
 * and shows them through a StudyCollegePopuAdapter, with pull-to-refresh and load-more turned off.
 * When an item is tapped, its ID and name go to the host activity through
 * OnArticleSelectedListener. The listener is captured in onAttach. If the activity does not
 * implement it, the cast fails, the stack trace is printed and mListener stays null, so taps are
 * then not reported.
 */
package com.app.ui.fragment.college;

import com.app.http.HttpUrls;
import android.app.Activity;

import com.android.volley.Request;
import com.app.bean.college.StudyCollegeListBean;
import com.app.ui.adapter.college.StudyCollegePopuAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 选择学校或者专业
 */
public class StudyCollegePopuwindsFragment extends MyRefreshFragment<StudyCollegeListBean> {
    private OnArticleSelectedListener mListener;

    public StudyCollegePopuwindsFragment(){
        noConstructor(R.layout.study_college_student_popu_fragment_layout);
    }

    public StudyCollegePopuwindsFragment(int id){
        super(id);
    }

    @Override
    protected void init() {
        // The request is issued before the adapter exists and before super.init() runs, so the
        // adapter has to be assigned before super.init() receives it.
        requestData();
        mAdapter = new StudyCollegePopuAdapter(getActivity());
        super.init();
        // These list settings follow super.init(), and the data is fetched once in init, so
        // neither refresh nor paging is offered.
        mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
        mLikeListView.setCanLoadMore(false);
        mLikeListView.setCanRefresh(false);
    }

    @Override
    public void success(List<StudyCollegeListBean> data) {
        super.success(data);
        // The whole list came at once: a full page of twenty is no sign of another page.
        mLikeListView.setCanLoadMore(false);
    }

    @Override
    protected void itemClick(StudyCollegeListBean data, int pos) {
        // mListener is null when the host activity does not implement OnArticleSelectedListener;
        // the tap then only reaches super.itemClick.
        if (mListener != null) {
            mListener.onArticleSelected(data.getID(),data.getName());
        }
        super.itemClick(data, pos);
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            mListener = (OnArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        super.onAttach(activity);
    }

    @Override
    protected void requestData() {
        newRequest();
        // The token is built once and reused; its anonymous subclass keeps the generic type, so
        // Gson parses the response as List<StudyCollegeListBean>.
        if(mTypeToken==null){
            mTypeToken = new TypeToken<List<StudyCollegeListBean>>(){};
        }
        // Unlike the hot lists, this URL carries no page number.
        mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Course + "/Specialty",mTypeToken,"DXS_ZY");
        super.requestData();
    }
}
