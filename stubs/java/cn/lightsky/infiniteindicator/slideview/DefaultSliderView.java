/*
 * Stand-in for the banner carousel library: a slide that is just the image.
 */
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

	private ImageView mView;

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		if (mView == null) {
			mView = new ImageView(mContext);
			bindImage(mView);
		}
		return mView;
	}
}
