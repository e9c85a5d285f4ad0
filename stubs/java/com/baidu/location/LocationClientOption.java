/*
 * Stand-in for the device location SDK: the options of a LocationClient. Only the scan span
 * matters to the stand-in; GPS, coordinate type and address type change nothing in it.
 */
package com.baidu.location;

public class LocationClientOption {

	int mScanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	/** Interval between fixes in ms; below 1000 a single fix is delivered. */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
	}
}
