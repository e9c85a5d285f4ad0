/*
 * Carries the editable policy fields for one order: holder, refund account and card type, keyed by
 * OrderID. It reuses the holder and account types of StudyPolicyDetail, which identifies the order
 * by OrderNo instead of an id.
 */
package com.app.bean.policy;

public class StudyPolicyUpdateModel {
	private StudyPolicyHolderBean PolicyHolder;
	private StudyPolicySurrenderAccountBean SurrenderAccount;
	private int CardType;
	private String OrderID;

	public StudyPolicyHolderBean getPolicyHolder() {
		return PolicyHolder;
	}

	public void setPolicyHolder(StudyPolicyHolderBean policyHolder) {
		PolicyHolder = policyHolder;
	}

	public StudyPolicySurrenderAccountBean getSurrenderAccount() {
		return SurrenderAccount;
	}

	public void setSurrenderAccount(StudyPolicySurrenderAccountBean surrenderAccount) {
		SurrenderAccount = surrenderAccount;
	}

	public int getCardType() {
		return CardType;
	}

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

}
