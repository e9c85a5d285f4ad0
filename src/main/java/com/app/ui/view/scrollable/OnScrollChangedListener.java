/*
 * Callback for ScrollableLayout that receives the new offset, the old offset, and the layout's
 * scroll limit at that moment.
 */
package com.app.ui.view.scrollable;

/**
 * ScrollableLayout 滚动时回调，maxY 为最多能滚动的距离（头部收起的高度）
 */
public interface OnScrollChangedListener {
	void onScrollChanged(int y, int oldY, int maxY);
}
