/*
 * A GridLayout that falls back to four columns when its attributes set no positive columnCount.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * 按行排列子 View 的网格（默认每行 4 个），高度随内容展开
 */
public class MGridLayout extends GridLayout {

	public MGridLayout(Context context) {
		this(context, null);
	}

	public MGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Checked after super has read the XML attributes, so a columnCount given there wins.
		if (getColumnCount() <= 0) {
			setColumnCount(4);
		}
	}
}
