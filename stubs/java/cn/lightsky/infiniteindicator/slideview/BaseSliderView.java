/*
 * Stand-in for the banner carousel library: one slide of an InfiniteIndicatorLayout, an image
 * loaded from a URL through Universal Image Loader (when the app has initialised it), with a
 * click callback and a Bundle for the caller's own data.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseSliderView {

	public enum ScaleType {
		CenterCrop, Fit
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	protected final Context mContext;
	private final Bundle mBundle = new Bundle();
	private int mEmptyRes;
	private int mErrorRes;
	private String mUrl;
	private ScaleType mScaleType = ScaleType.Fit;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	/** Shown while loading and when there is no URL. */
	public BaseSliderView showImageResForEmpty(int resId) {
		mEmptyRes = resId;
		return this;
	}

	public BaseSliderView showImageResForError(int resId) {
		mErrorRes = resId;
		return this;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		mScaleType = type;
		return this;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	/** The view of this slide, shown by the carousel. */
	public abstract View getView();

	/** Fills the image view: scale type, click callback, image. */
	protected void bindImage(ImageView target) {
		target.setScaleType(mScaleType == ScaleType.CenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
		target.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		if (ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(mEmptyRes)
					.showImageForEmptyUri(mEmptyRes)
					.showImageOnFail(mErrorRes)
					.cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage(mUrl, target, options);
		} else if (mEmptyRes != 0) {
			target.setImageResource(mEmptyRes);
		}
	}
}
