/*
 * Write-only request with an order id, a reason and a remark; setters store whatever they get,
 * including null.
 */
package com.app.bean.policy;

public class StudyTbRequesy {

	private String OrderID;
	private String Reason;
	private String Remark;

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
