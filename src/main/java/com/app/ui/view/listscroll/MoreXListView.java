/*
 * A ListView that lays out all of its rows so it can sit inside a ScrollView, with an optional
 * footer that opens the full comment list. The footer text shows only after setIsClickMore(true).
 * A click reads the view's tag, splits it at the first colon, and starts StutyAppCommentActivity
 * with the two parts as the type and id extras.
 */
package com.app.ui.view.listscroll;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.jgkc.StutyAppCommentActivity;

/**
 * 放在 ScrollView 里、完全展开的评论列表，底部可以显示"查看更多"。
 * 点击"查看更多"打开全部评论，列表的 tag 为 "类型:id"（如 "News:12"）。
 */
public class MoreXListView extends ListView implements View.OnClickListener {

	private LinearLayout mFooter;
	private TextView mFootText;
	/**
	 * Controls whether the footer text shows and whether clicks act; false by default.
	 */
	private boolean mIsClickMore;

	public MoreXListView(Context context) {
		this(context, null);
	}

	public MoreXListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public MoreXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooter = new LinearLayout(context);
		mFooter.setGravity(Gravity.CENTER);
		mFootText = new TextView(context);
		mFootText.setPadding(pad, pad, pad, pad);
		mFootText.setTextColor(0xFF999999);
		mFooter.addView(mFootText);
		mFooter.setOnClickListener(this);
		addFooterView(mFooter, null, false);
		// Passing null gives the general label without a count.
		setFootText(null);
		updateFooter();
	}

	/** 底部显示评论总数 */
	public void setFootText(String num) {
		// num is placed into the label exactly as given; it is not parsed or checked.
		mFootText.setText(num == null ? "查看更多评论" : "查看全部" + num + "条评论");
	}

	/** 底部是否显示"查看更多" */
	public void setIsClickMore(boolean isClickMore) {
		mIsClickMore = isClickMore;
		updateFooter();
	}

	/**
	 * 列表展开在 ScrollView 里，没有拖动刷新和拖动加载（调用处都传 false）；
	 * 更多评论由 setIsClickMore 的底部打开
	 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}

	private void updateFooter() {
		mFootText.setVisibility(mIsClickMore ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		Object tag = getTag();
		// Clicks do nothing while the footer is hidden or no tag is set.
		if (!mIsClickMore || tag == null) {
			return;
		}
		// A limit of 2 keeps later colons in the id, so "News:1:2" gives type News and id "1:2". A
		// tag without a colon yields one part and opens nothing.
		String[] key = tag.toString().split(":", 2);
		if (key.length == 2) {
			Intent in = new Intent(getContext(), StutyAppCommentActivity.class);
			in.putExtra("type", key[0]);
			in.putExtra("id", key[1]);
			getContext().startActivity(in);
		}
	}

	/**
	 * MAX_VALUE >> 2 fits the MeasureSpec size bits. With AT_MOST, ListView adds up all row
	 * heights, so the outer ScrollView scrolls the whole list.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 展开全部条目，由外层 ScrollView 滚动
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
