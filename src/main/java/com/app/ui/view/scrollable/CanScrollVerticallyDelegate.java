package com.app.ui.view.scrollable;

/**
 * ScrollableLayout 问里面的列表还能不能往 direction 方向滚动（-1 向上，1 向下）
 */
public interface CanScrollVerticallyDelegate {
	boolean canScrollVertically(int direction);
}
