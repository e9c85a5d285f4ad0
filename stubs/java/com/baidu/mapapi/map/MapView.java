/*
 * Stand-in for the map SDK's map view: there are no map tiles here, so it draws the marked place
 * as a dot in its centre with the coordinates written under it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LatLng mMarker;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE4));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	/** Centres the map on the point and marks it. */
	public void setMarker(LatLng point) {
		mMarker = point;
		invalidate();
	}

	public LatLng getMarker() {
		return mMarker;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMarker == null) {
			return;
		}
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		mPaint.setColor(Color.RED);
		canvas.drawCircle(x, y, mPaint.getTextSize() / 2, mPaint);
		mPaint.setColor(Color.DKGRAY);
		canvas.drawText(mMarker.latitude + ", " + mMarker.longitude, x, y + mPaint.getTextSize() * 2, mPaint);
	}
}
