/*
 * Page transformer that shrinks and fades pages as they leave the centre and pulls them back
 * toward the middle.
 */
package com.app.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 切换页面时，离开的页面缩小变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		// Position 0 is the centred page and ±1 is one full page away. Pages farther than that are
		// hidden.
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		// For position -0.5 this gives max(0.85, 0.5) = 0.85. The floor is reached once a page is
		// only 0.15 of a page away.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vMargin = page.getHeight() * (1 - scale) / 2;
		float hMargin = page.getWidth() * (1 - scale) / 2;
		// 缩小后向中间靠拢
		page.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Maps scale 0.85..1 linearly onto alpha 0.5..1; for example, scale 0.925 gives alpha
		// 0.75.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
