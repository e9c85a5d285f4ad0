package com.daimajia.swipe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.adapter.MyBaseAdapter;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

/**
 * 应用自己改过的滑动删除适配器：泛型，继承 MyBaseAdapter；
 * 点击滑出的菜单 ll_menu（tag 为 "position;ID"）时向服务器 DELETE url/ID，成功后移除该行
 */
public abstract class BaseSwipeAdapter<T> extends MyBaseAdapter<T> {

	public interface callDeleteSuccess {
		void deleteSuccess();
	}

	/** 删除接口的基础地址 **/
	private String mUrl;
	private callDeleteSuccess mCallDeleteSuccess;

	public BaseSwipeAdapter(Context c, String url) {
		super(c);
		mUrl = url;
	}

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	public void setcallDeleteSuccess(callDeleteSuccess call) {
		mCallDeleteSuccess = call;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
			final SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
			v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View menu) {
					String[] tag = ((String) menu.getTag()).split(";");
					deleteItem(Integer.parseInt(tag[0]), tag[1], swipe);
				}
			});
		}
		fillValues(position, v);
		return v;
	}

	private void deleteItem(final int position, String id, final SwipeLayout swipe) {
		final MyBaseActivity<?> activity = (MyBaseActivity<?>) mContext;
		HttpRequestTool<String> http = new HttpRequestTool<>();
		http.setHttpCallBackUi(new HttpCallBackUi<String>() {
			@Override
			public void success(String data) {
				activity.dissmisCustomProgressDialog();
				swipe.close(false);
				mData.remove(position);
				notifyDataSetChanged();
				if (mCallDeleteSuccess != null) {
					mCallDeleteSuccess.deleteSuccess();
				}
			}

			@Override
			public void failed(VolleyError error) {
				activity.error(error);
			}

			@Override
			public void requestType(String Type) {
			}
		});
		activity.shouCustomProgressDialog();
		http.cloneRequest(Request.Method.DELETE, mUrl + "/" + id, new TypeToken<String>() {
		}, "DELETE_ITEM");
	}
}
