/*
 * Base fragment that inflates its layout once, runs the subclass init() after the activity is
 * created, and receives HTTP results through the HttpCallBackUi callbacks. A subclass calls
 * newRequest() to get the shared HttpRequestTool, sends its request, then calls requestData(),
 * which shows the host's progress dialog; success() or failed() hides it again. Navigation and
 * dialogs go through the host activity, which is cast to MyBaseActivity.
 */
package com.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.utils.DebugUntil;
import com.google.gson.reflect.TypeToken;

/**
 * fragment基类
 */
public abstract class MyBaseFragment<T> extends Fragment implements HttpCallBackUi<T> {

	/**
	 * Created lazily by newRequest() and kept for the fragment's lifetime, with this fragment
	 * registered as its callback.
	 */
	protected HttpRequestTool<T> mCallBackUi;
	protected TypeToken<T> mTypeToken;
	/**
	 * Layout resource inflated in onCreateView; set it with the int constructor or noConstructor()
	 * before the view is created, since the no-arg constructor leaves it at 0.
	 */
	protected int mViewId;
	protected boolean isRefresh = true;
	protected String mRequestType;

	protected MyBaseFragment(int viewId) {
		mViewId = viewId;
	}


	protected View mView;

	public MyBaseFragment() {
	}

	protected void noConstructor(int viewId) {
		mViewId = viewId;
	}

	protected void shouCustomProgressDialog() {
		// The activity is null once the fragment is detached, so a late response skips the dialog
		// instead of failing.
		if(getActivity() != null)
			((MyBaseActivity) getActivity()).shouCustomProgressDialog();
	}

	protected void dissmisCustomProgressDialog() {
		if(getActivity() != null)
			((MyBaseActivity) getActivity()).dissmisCustomProgressDialog();
	}

	protected void newRequest() {
		// Reusing the existing tool keeps a single callback registration across repeated requests.
		if (mCallBackUi == null) {
			mCallBackUi = new HttpRequestTool<>();
			mCallBackUi.setHttpCallBackUi(this);
		}
	}


	protected void requestData() {
		shouCustomProgressDialog();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreateView so init() sees both the inflated mView and an
		// attached activity.
		init();
	}


	/**
	 * 给予fragment初始化
	 */
	protected abstract void init();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("onCreateView-->>" + mViewId);
		// The view is cached, so later onCreateView calls hand back the same view instead of
		// inflating a new one.
		if (mView == null) {
			mView = inflater.inflate(mViewId, container, false);
		}
		return mView;
	}

	protected void startMyActivity(final Intent in, final Class<?> cls) {
		((MyBaseActivity) getActivity()).startMyActivity(in, cls);
	}

	protected void startMyActivity(final Class<?> cls) {
		((MyBaseActivity) getActivity()).startMyActivity(cls);
	}

	public void startMyActivity(Intent in) {
		((MyBaseActivity) getActivity()).startMyActivity(in);
	}

	public void click(View v) {
	}

	protected void dialogConfirm() {
	}

	@Override
	public void success(T data) {
		dissmisCustomProgressDialog();
	}

	@Override
	public void failed(VolleyError error) {
		dissmisCustomProgressDialog();
		error(error);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	public void error(VolleyError error) {
		dissmisCustomProgressDialog();
		NetworkResponse respone = error.networkResponse;
		// A 402 status opens the login screen; a 505 status shows the response body, decoded with
		// the default charset, as a toast; other statuses or a missing response show nothing.
		if (respone != null) {
			if (respone.statusCode == 402) {
				startMyActivity(StudyUserLoginActivity.class);
			}
			else if (respone.statusCode == 505) {
				String temp = new String(respone.data);
				DebugUntil.createInstance().toastStr(temp);
			}
		}
	}

	@Override
	public void requestType(String Type) {
		mRequestType = Type;
	}

	public void childCallMethod() {

	}

	public void showDialogMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提醒");
		builder.setMessage(message);
		// The negative button dismisses and then runs dialogConfirm(); the positive button only
		// dismisses, so subclasses override dialogConfirm() to act on the confirmation.
		builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialogConfirm();
			}
		});
		builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

}
