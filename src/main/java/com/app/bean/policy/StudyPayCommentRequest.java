/*
 * Write-only request pairing an order id with comment content and an integer Star rating; with no
 * getters, only serialization reads it.
 */
package com.app.bean.policy;

public class StudyPayCommentRequest {

	private String OrderID;
	private String Content;
	private int Star;

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setStar(int star) {
		Star = star;
	}
}
