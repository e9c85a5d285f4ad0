package com.app.ui.fragment;

/**
 * Fragment 向宿主 Activity 回传选择结果
 */
public interface OnArticleSelectedListener {

	void onArticleSelected(String... data);
}
