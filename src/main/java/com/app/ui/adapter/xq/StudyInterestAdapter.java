/*
 * Builds the interest picker. Row 0 shows the user's chosen interests from mTopData as tiles, and
 * each later row shows one category from mData with its children in a nested, foldable
 * GridViewAdapter. Tapping a child in an expanded grid adds it to or removes it from the top row
 * and sends a POST or DELETE to the interest URL. Tapping a top tile removes it. mSelectAll
 * remembers where each ID was marked so a removal can clear the mark below. addTopData should run
 * before addData, because addData only marks children whose IDs are already in mTopData.
 */
package com.app.ui.adapter.xq;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.sort.StudySortBigItemBean;
import com.app.bean.sort.StudySortSmallItemBean;
import com.app.bean.xq.StudyInterestRequest;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.ui.view.MGridLayout;
import com.app.ui.view.MGridView;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StudyInterestAdapter extends MyBaseAdapter<StudySortBigItemBean> implements
        View.OnClickListener, HttpCallBackUi<String> {

    /**
     * Nested grid adapters keyed by list position (category index plus one). They are created
     * lazily in getView and kept so selection and expansion survive row reuse.
     */
    HashMap<Integer, GridViewAdapter> mAdapters;
    /**
     * Chosen interests shown in row 0. addTopData and addTopView append to it, and removeTopView
     * deletes from it.
     */
    private List<StudySortBigItemBean> mTopData;
    /**
     * Maps an interest ID to a one-entry map from category index to child index;
     * removeChangeButtom reads this map to clear the child's mark.
     */
    private HashMap<String, HashMap<Integer, Integer>> mSelectAll;
    private HttpRequestTool<String> mHttpRequestTool;
    private TypeToken<String> mTypeToken;

    public StudyInterestAdapter(Context context) {
        super(context);
        mAdapters = new HashMap<Integer, GridViewAdapter>();
        mTopData = new ArrayList<StudySortBigItemBean>();
        mSelectAll = new HashMap<String, HashMap<Integer, Integer>>();
    }

    public void addTopData(List<StudySortBigItemBean> data) {
        if (data != null) {
            mTopData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header, so list position p shows mData index p - 1.
        return mData.size() + 1;
    }

    @Override
    public void addData(List<StudySortBigItemBean> ls) {
        // Children are marked before they are stored, so interests already in mTopData appear
        // selected on first draw.
        changeSelectStatu(ls);
        super.addData(ls);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_interest_listview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mGridView = (MGridView) convertView.findViewById(R.id.interest_list_gridview_id);
            viewHolder.mGridLayout = (MGridLayout) convertView.findViewById(R.id.interest_list_gridlayout_id);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.interest_list_txt_id);
            viewHolder.mEdit = (ImageView) convertView.findViewById(R.id.interest_list_edit_id);
            viewHolder.visableRoot = (RelativeLayout) convertView.findViewById(R.id.interest_list_edit_click_id);
            viewHolder.xgroot = (RelativeLayout) convertView.findViewById(R.id.interest_list_xg_root_id);
            // The listener is attached once per inflated view, and the tag below is refreshed on
            // every bind so it always holds the current position.
            viewHolder.visableRoot.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.visableRoot.setTag(position);
        // The header row hides the category grid and the fold icon and shows the chosen tiles
        // instead.
        if (position == 0) {
            viewHolder.mGridView.setVisibility(View.GONE);
            viewHolder.mGridLayout.setVisibility(View.VISIBLE);
            viewHolder.mEdit.setVisibility(View.GONE);
            viewHolder.xgroot.setVisibility(View.VISIBLE);
            initHotsView(mTopData, viewHolder);
            viewHolder.mTextView.setText("我的兴趣");
        } else {
            viewHolder.visableRoot.setVisibility(View.VISIBLE);
            if (mData.get(position - 1).isVisable()) {
                viewHolder.mGridView.setVisibility(View.VISIBLE);
                viewHolder.mEdit.setBackgroundResource(R.drawable.xq_s);
            } else {
                viewHolder.mGridView.setVisibility(View.GONE);
                viewHolder.mEdit.setBackgroundResource(R.drawable.xq_x);
            }
            viewHolder.mGridLayout.setVisibility(View.GONE);
            viewHolder.xgroot.setVisibility(View.GONE);

            // Created on first display of this position and reused afterwards, so the adapter's
            // own item flags carry the selection.
            if (mAdapters.get(position) == null) {
                GridViewAdapter adater = new GridViewAdapter(mContext, position);
                adater.addData(mData.get(position - 1).getGroups());
                mAdapters.put(position, adater);
            }
            viewHolder.mGridView.setAdapter(mAdapters.get(position));
            // The listener is replaced on every bind, and the captured position ties it to the row
            // being bound now.
            viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    // Only an expanded grid toggles items; in a collapsed grid, only a tap on the
                    // last ("more") cell does anything, and that tap expands the grid.
                    if (mAdapters.get(position).getIsClickAll()) {
                        StudySortSmallItemBean item = mAdapters.get(position).getItem(index);
                        boolean statu = item.isSelect();
                        // A selected child is removed from the top row, which clears its recorded
                        // mark and may send a DELETE. An unselected child is added as a new top
                        // entry, sent by POST, and its location is recorded.
                        if (statu) {
                            removeTopView(item.getID());
                        } else {
                            StudySortBigItemBean big = new StudySortBigItemBean();
                            big.setID(item.getID());
                            big.setGroupName(item.getName());
                            addTopView(big);
                            addChangeTop(item.getID(), position - 1, index);
                        }
                        // For a removed child this repeats the false flag removeChangeButtom may
                        // already have set, so both paths end with the flag inverted.
                        item.setSelect(!statu);
                        mAdapters.get(position).notifyDataSetChanged();
                    } else {
                        // the last cell is the "more" entry that expands the grid
                        if (mAdapters.get(position).getCount() - 1 == index) {
                            mAdapters.get(position).setClickAll(true);
                        }
                    }
                }
            });
            viewHolder.mTextView.setText(mData.get(position - 1).getName());
        }
        return convertView;
    }

    public void changeSelectStatu(List<StudySortBigItemBean> ls) {
        // Runs only when both lists have entries. Each child ID is compared with every top ID, so
        // a child ID must not be null or equals throws.
        if (mTopData.size() > 0 && ls.size() > 0) {
            int size = ls.size();
            for (int i = 0; i < size; i++) {
                List<StudySortSmallItemBean> item = ls.get(i).getGroups();
                if (item != null) {
                    int itemsize = item.size();
                    for (int j = 0; j < itemsize; j++) {
                        String id = item.get(j).getID();
                        for (int k = 0; k < mTopData.size(); k++) {
                            String kid = mTopData.get(k).getID();
                            if (id.equals(kid)) {
                                item.get(j).setSelect(true);
                                // Records the location under the matching ID; a later match for
                                // the same ID replaces it.
                                addChangeTop(kid, i, j);
                            }
                        }
                    }
                }
            }
        }
    }

    private void initHotsView(List<StudySortBigItemBean> data, ViewHolder view) {
        if (data != null && view != null) {
            int size = data.size();
            TextView txt;
            RelativeLayout root;
            View v;
            // All tiles are rebuilt on each bind of row 0, so the tiles always mirror mTopData.
            view.mGridLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                v = mLayoutInflater.inflate(R.layout.study_interest_gridview_item, null);
                txt = (TextView) v.findViewById(R.id.interest_grid_txt_id);
                root = (RelativeLayout) v.findViewById(R.id.interest_grid_root_id);
                // Tile clicks go to onClick, which reads the ID tag set on the next line and
                // removes that interest.
                root.setOnClickListener(this);
                root.setTag(data.get(i).getID());
                txt.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_color));
                txt.setText(data.get(i).getGroupName());
                txt.setTag(false);
                int left = (int) mContext.getResources().getDimension(R.dimen.space_12);
                // Four tiles per screen width minus both side margins; for example, a 1080 px
                // screen with space_12 at 36 px gives (1080 - 72) / 4 = 252 px.
                root.getLayoutParams().width = ((int) TDevice.getScreenWidth() - left * 2) / 4;
                view.mGridLayout.addView(v, i);
            }
        }
    }

    private void addTopView(StudySortBigItemBean bean) {
        mTopData.add(bean);
        StudyInterestRequest request = new StudyInterestRequest();
        request.setGroupID(bean.getID());
        // A null ID makes addReuquestOrDelete send a POST carrying this request as the body.
        addReuquestOrDelete(request, null);
        notifyDataSetChanged();
    }

    private void removeTopView(String id) {
        int size = mTopData.size();
        int pos = -1;
        String temp;
        // Only the first entry with a matching ID is removed.
        for (int i = 0; i < size; i++) {
            temp = mTopData.get(i).getID();
            if (temp.equals(id)) {
                pos = i;
                // The DELETE request goes out from removeChangeButtom, so it is sent only when
                // mSelectAll holds a location for this ID.
                removeChangeButtom(id);
                break;
            }
        }
        if (pos != -1) {
            mTopData.remove(pos);
            notifyDataSetChanged();
        }
    }

    private void removeChangeButtom(String id) {
        HashMap<Integer, Integer> postion = mSelectAll.get(id);
        if (postion != null) {
            Iterator<Integer> iter = postion.keySet().iterator();
            int key;
            int value;
            while (iter.hasNext()) {
                key = iter.next();
                value = postion.get(key);
                // The key is read as an mData category index and the value as a child index within
                // that category.
                mData.get(key).getGroups().get(value).setSelect(false);
            }
            addReuquestOrDelete(null, id);
            mSelectAll.remove(id);
        }
    }

    private void addChangeTop(String id, int i, int j) {
        // A fresh map per call, so each ID keeps only its most recent location.
        HashMap<Integer, Integer> temp = new HashMap<Integer, Integer>();
        temp.put(i, j);
        mSelectAll.put(id, temp);
    }

    @Override
    public void onClick(View v) {
        int pos;
        String tags;
        switch (v.getId()) {
            case R.id.interest_grid_root_id:
                // The tag is the interest ID set in initHotsView.
                tags = (String) v.getTag();
                removeTopView(tags);
                break;
            case R.id.interest_list_edit_click_id:
                pos = (Integer) v.getTag();
                // Row 0 has no category behind it, so its taps do not change any fold state.
                if (pos != 0) {
                    boolean isvisable = mData.get(pos - 1).isVisable();
                    mData.get(pos - 1).setVisable(!isvisable);
                    notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    static class ViewHolder {
        MGridView mGridView;
        MGridLayout mGridLayout;
        TextView mTextView;
        ImageView mEdit;
        RelativeLayout visableRoot, xgroot;
    }

    @Override
    public void success(String data) {

    }

    @Override
    public void failed(VolleyError error) {

    }

    @Override
    public void requestType(String Type) {

    }

    /**
     * The HTTP tool, type token and callback are created on first use. An empty or null ID posts
     * req to the interest URL, and otherwise a DELETE goes to the interest URL followed by "/" and
     * the ID.
     */
    private synchronized void addReuquestOrDelete(StudyInterestRequest req, String id) {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<String>();
            mTypeToken = new TypeToken<String>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }
        if (StringUtil.isEmptyString(id)) {
            mHttpRequestTool.setBodyData(req);
            mHttpRequestTool.cloneRequest(Request.Method.POST, HttpUrls.Interest, mTypeToken, "ADD_INTERESET");
        } else {
            mHttpRequestTool.cloneRequest(Request.Method.DELETE, HttpUrls.Interest + "/" + id, mTypeToken, "DELETE_INTERESET");
        }
    }
}
