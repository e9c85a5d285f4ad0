/*
 * A CircleImageView that can draw a circular border about 1 dp wide over the image. The paint
 * starts transparent, and onDraw skips the ring while the colour is exactly transparent, so no
 * border appears until setBorderColor sets another colour.
 */
package com.app.ui.view.roundimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.app.ui.view.CircleImageView;

/**
 * 圆形图片，可加一圈边框颜色
 */
public class RoundedImageView extends CircleImageView {

	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		// A width of one density unit makes the stroke 1 dp.
		mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		mBorderPaint.setColor(Color.TRANSPARENT);
	}

	public void setBorderColor(int color) {
		mBorderPaint.setColor(color);
		// Redraws with the new ring colour.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBorderPaint.getColor() != Color.TRANSPARENT) {
			float w = mBorderPaint.getStrokeWidth();
			// The stroke is centred on the circle, so the radius is reduced by the stroke width. A
			// 100 px view with a 2 px stroke gives radius 49, whose outer edge reaches 50.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - w) / 2f, mBorderPaint);
		}
	}
}
