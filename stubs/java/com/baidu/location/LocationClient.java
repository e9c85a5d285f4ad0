/*
 * Stand-in for the device location SDK: there is no location service here, so the fix is read
 * from Java system properties (defaults: 东湖区, 南昌市, 江西省):
 *   studytwo.location.province, studytwo.location.city, studytwo.location.district,
 *   studytwo.location.lat, studytwo.location.lon
 * After start() the fix goes to every registered listener on the main thread, again every scan
 * span (when it is 1000 ms or more) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mFix = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("studytwo.location.lat", "28.6837")),
					Double.parseDouble(System.getProperty("studytwo.location.lon", "115.9036")),
					System.getProperty("studytwo.location.province", "江西省"),
					System.getProperty("studytwo.location.city", "南昌市"),
					System.getProperty("studytwo.location.district", "东湖区"));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mFix);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mFix);
	}
}
