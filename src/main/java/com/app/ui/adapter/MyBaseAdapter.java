/*
 * Base ListView adapter that owns a list of items and answers count, item and id lookups from it;
 * subclasses supply getView. addData and clearAll change the list and then call
 * notifyDataSetChanged so the attached view redraws.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器的基类：持有数据列表，子类只需实现 getView
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected List<T> mData = new ArrayList<T>();

	public MyBaseAdapter(Context c) {
		mContext = c;
		mLayoutInflater = LayoutInflater.from(c);
	}

	/**
	 * 追加数据并刷新
	 */
	public void addData(List<T> data) {
		// addAll throws NullPointerException on a null list, so callers pass an empty list
		// instead.
		mData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 清空数据并刷新
	 */
	public void clearAll() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * 返回正在使用的列表本身
	 */
	public List<T> getAllData() {
		// Callers get the live list, so changing it without notifyDataSetChanged leaves the view
		// out of step.
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id changes when items are inserted before it.
		return position;
	}

	/**
	 * 跳转至指定的 Activity
	 */
	public void startMyActivity(Intent in, Class<?> cls) {
		in.setClass(mContext, cls);
		mContext.startActivity(in);
	}
}
