/*
 * Adapter base that sends every getView call to getCoverFlowItem, which subclasses implement.
 * Because getView is final, that route cannot be overridden.
 */
package com.app.ui.view.fancycoverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.adapter.MyBaseAdapter;

/**
 * FancyCoverFlow 的 Adapter，子类实现 getCoverFlowItem
 */
public abstract class FancyCoverFlowAdapter<T> extends MyBaseAdapter<T> {

	public FancyCoverFlowAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	/**
	 * reusableView is the recycled convertView and may be null.
	 */
	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
