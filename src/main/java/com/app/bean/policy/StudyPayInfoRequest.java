/*
 * Collects the options for paying an order: which order, a payment mode, a coupon id and two
 * flags. Both flags default to false, so a request nobody has touched asks for no grab use and no
 * paper policy.
 */
package com.app.bean.policy;

public class StudyPayInfoRequest {
	private String OrderID;
	/**
	 * Mode is a plain int with no range check.
	 */
	private int Mode;
	private String CouponID;
	private boolean UseGrab;
	private boolean Paper;// 是否提交纸质保单

	public boolean isPaper() {
		return Paper;
	}

	public void setPaper(boolean paper) {
		Paper = paper;
	}

	public boolean isUseGrab() {
		return UseGrab;
	}

	public void setUseGrab(boolean useGrab) {
		UseGrab = useGrab;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		Mode = mode;
	}

}
