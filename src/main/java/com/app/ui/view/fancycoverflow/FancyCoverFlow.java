/*
 * A Gallery that scales and fades each child according to how far its centre lies from the
 * gallery's centre. Enabling static transformations makes Gallery call
 * getChildStaticTransformation for every child as it draws.
 */
package com.app.ui.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：中间的条目最大，越往两边越小越淡（Gallery 自己把选中的条目画在最上面）
 */
public class FancyCoverFlow extends Gallery {

	private static final float MIN_SCALE = 0.7f;
	private static final float MIN_ALPHA = 0.5f;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float center = getWidth() / 2f;
		float childCenter = child.getLeft() + child.getWidth() / 2f;
		// 离中间的距离，0 到 1
		float offset = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / center);
		// Example: with width 400 and a child centred at 300, offset is 100 / 200 = 0.5, so scale
		// is 0.85 and alpha 0.75. A zero width before layout gives offset 0.
		float scale = 1 - (1 - MIN_SCALE) * offset;
		// The Transformation object is reused, so it is reset to stop earlier values from building
		// up.
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1 - (1 - MIN_ALPHA) * offset);
		Matrix m = t.getMatrix();
		m.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
		// Returning true tells the parent to apply t when drawing this child.
		return true;
	}
}
