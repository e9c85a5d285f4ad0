/*
 * A ListView with a built-in pull-down header and a load-more footer. The header is a small
 * progress bar with text, hidden by a top padding of minus its measured height. onTouchEvent drags
 * it into view and moves mState through DONE, PULL, RELEASE and REFRESHING, then calls
 * OnRefreshListener when it is released past its height. The footer starts loading on a click, or
 * from onScroll when auto loading is on and the user scrolls to the end. Callers must call
 * stopCommplete when either job ends, because the refreshing state and mLoadingMore stay set until
 * then.
 */
package com.app.ui.view.likenetease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（滑到底部或点击底部）加载更多的 ListView。
 * 固定有一个头部（位置 0），所以条目位置要减 1。
 */
public class LikeNeteasePull2RefreshListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Values of mState. DONE hides the header. PULL and RELEASE follow a drag that is short of or
	 * past the header height. REFRESHING keeps the header fully shown until stopCommplete.
	 */
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部移动距离的比例 */
	private static final int RATIO = 2;

	private LinearLayout mHeader, mFooter;
	private ProgressBar mHeaderProgress, mFooterProgress;
	private TextView mHeaderText, mFooterText;
	/**
	 * Measured once in the constructor. It sets both the hiding padding and the drag distance
	 * needed to reach RELEASE.
	 */
	private int mHeaderHeight;
	private int mState = DONE;
	/**
	 * Touch Y where the current pull began; -1 means no pull is being tracked.
	 */
	private float mStartY = -1;
	/**
	 * True from loadMore until stopCommplete. While it is set, new pulls and repeat load requests
	 * are blocked.
	 */
	private boolean mLoadingMore;
	/**
	 * Last state from onScrollStateChanged, so onScroll can tell a user scroll from calls made
	 * while idle.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	private boolean mCanRefresh = true;
	/**
	 * Both are false by default, so the footer shows no text until setCanLoadMore(true).
	 */
	private boolean mCanLoadMore;
	private boolean mAutoLoadMore;
	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public LikeNeteasePull2RefreshListView(Context context) {
		this(context, null);
	}

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public LikeNeteasePull2RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 15 dp in pixels, used as text padding in both the header and the footer.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderText = new TextView(context);
		mHeaderText.setPadding(pad, pad, pad, pad);
		mHeader.addView(mHeaderProgress);
		mHeader.addView(mHeaderText);
		mHeaderText.setText("下拉刷新");
		// Measured with no limits before it is attached, so mHeaderHeight is known before the
		// first layout.
		mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeader.getMeasuredHeight();
		// Passing false for isSelectable keeps the header from being chosen as an item.
		addHeaderView(mHeader, null, false);

		mFooter = new LinearLayout(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterText = new TextView(context);
		mFooterText.setPadding(pad, pad, pad, pad);
		mFooter.addView(mFooterProgress);
		mFooter.addView(mFooterText);
		mFooter.setOnClickListener(this);
		// Not selectable as an item; taps reach onClick through the listener set above.
		addFooterView(mFooter, null, false);

		// DONE applies the negative padding, so the header starts hidden.
		setHeaderState(DONE);
		updateFooter();
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	/** 是否可以加载更多（显示底部） */
	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		updateFooter();
	}

	/** 滑到底部时是否自动加载更多，否则点击底部加载 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
		updateFooter();
	}

	/** 刷新或加载更多完成 */
	public void stopCommplete() {
		// Only a running refresh is ended here; a header still being dragged is left as it is.
		if (mState == REFRESHING) {
			setHeaderState(DONE);
		}
		mLoadingMore = false;
		updateFooter();
	}

	private void setHeaderState(int state) {
		mState = state;
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == PULL) {
			mHeaderText.setText("下拉刷新");
		} else if (state == RELEASE) {
			mHeaderText.setText("松开刷新");
		} else if (state == REFRESHING) {
			mHeaderText.setText("正在刷新…");
			// Zero top padding shows the whole header while refreshing.
			mHeader.setPadding(0, 0, 0, 0);
		} else {
			mHeaderText.setText("下拉刷新");
			// A top padding of -mHeaderHeight moves the header fully out of view.
			mHeader.setPadding(0, -mHeaderHeight, 0, 0);
		}
	}

	private void updateFooter() {
		int v = mCanLoadMore ? View.VISIBLE : View.GONE;
		mFooterText.setVisibility(v);
		// The spinner shows only while a load is running and the footer is enabled.
		mFooterProgress.setVisibility(mCanLoadMore && mLoadingMore ? View.VISIBLE : View.GONE);
		if (mLoadingMore) {
			mFooterText.setText("正在加载…");
		} else {
			mFooterText.setText(mAutoLoadMore ? "加载更多" : "点击加载更多");
		}
	}

	private void loadMore() {
		// Returns early when loading is disabled, already running, a refresh is in progress or no
		// listener is set, so each load fires at most once until stopCommplete.
		if (!mCanLoadMore || mLoadingMore || mState == REFRESHING || mLoadMoreListener == null) {
			return;
		}
		mLoadingMore = true;
		updateFooter();
		mLoadMoreListener.onLoadMore();
	}

	private boolean isAtTop() {
		// The header row must be first and its top must not be above the padding. An empty list
		// also counts as being at the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Pull handling is skipped while refreshing or loading, when disabled, or when no listener
		// is set; the list then scrolls normally.
		if (mCanRefresh && mState != REFRESHING && !mLoadingMore && mRefreshListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture that starts away from the top is not yet a pull. It can become one
				// during ACTION_MOVE once the list reaches the top.
				mStartY = isAtTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mStartY < 0 && isAtTop()) {
					mStartY = ev.getY();
				}
				if (mStartY >= 0) {
					// Finger travel is halved. For example, with a 50 px header a 120 px drag
					// gives offset 60, so the state is RELEASE and the top padding is 10 px.
					int offset = (int) (ev.getY() - mStartY) / RATIO;
					if (offset > 0) {
						setHeaderState(offset >= mHeaderHeight ? RELEASE : PULL);
						mHeader.setPadding(0, offset - mHeaderHeight, 0, 0);
						// Consuming the move keeps the list from scrolling while the header is
						// being dragged.
						return true;
					} else if (mState != DONE) {
						// Dragging back above the start point hides the header again and lets the
						// list scroll.
						setHeaderState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				if (mState == PULL || mState == RELEASE) {
					// A cancel never starts a refresh, even when the drag went past the release
					// line.
					if (mState == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
						setHeaderState(REFRESHING);
						mRefreshListener.onRefresh();
					} else {
						setHeaderState(DONE);
					}
					// 拖动过头部，不再当作条目点击
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			}
		}
		// The list still receives every event that was not consumed above.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	/**
	 * onScroll can fire many times near the end; the guards in loadMore limit this to one request.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滑动到底部（底部可见）时自动加载
		if (mAutoLoadMore && mScrollState != SCROLL_STATE_IDLE
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
