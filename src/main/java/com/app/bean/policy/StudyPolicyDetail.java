/*
 * Holds the full detail of one policy: holder, refund account, card type, order number, insurance
 * data, business, insured party, term, limits, dates and amount. Values are stored as given.
 * Dates, term and Subject stay strings that nothing here parses, and Start is not checked against
 * End.
 */
package com.app.bean.policy;

public class StudyPolicyDetail {
	/**
	 * Has the same type as the holder field of StudyPolicyUpdateModel, so one holder object fits
	 * both.
	 */
	private StudyPolicyHolderBean PolicyHolder;// 保单持有人
	/**
	 * Perfect is false on a new instance, and nothing here sets it from the other fields.
	 */
	private boolean Perfect;
	/**
	 * CardType is a raw int taken without a range check; the update model holds a field of the
	 * same type.
	 */
	private int CardType;
	private StudyPolicySurrenderAccountBean SurrenderAccount;
	private String OrderNo;
	private StudyPolicyDetailInsurance Insurance;
	private String Business;

	private String Insured;
	private String Cycle;// 有效期限
	private String No;
	private String Subject;// 保险额度
	private String Start;
	private String End;
	private String ID;
	/**
	 * Amount is a float, so a value such as 99.9 is kept as the nearest float and may print with
	 * extra digits.
	 */
	private float Amount;// 交费金额
	/**
	 * RelationID and Guarantee are plain ints that default to 0 and are not validated.
	 */
	private int RelationID;
	private int Guarantee;

	public StudyPolicyHolderBean getPolicyHolder() {
		return PolicyHolder;
	}

	public void setPolicyHolder(StudyPolicyHolderBean policyHolder) {
		PolicyHolder = policyHolder;
	}

	public boolean isPerfect() {
		return Perfect;
	}

	public void setPerfect(boolean perfect) {
		Perfect = perfect;
	}

	public int getCardType() {
		return CardType;
	}

	public void setCardType(int cardType) {
		CardType = cardType;
	}

	public StudyPolicySurrenderAccountBean getSurrenderAccount() {
		return SurrenderAccount;
	}

	public void setSurrenderAccount(StudyPolicySurrenderAccountBean surrenderAccount) {
		SurrenderAccount = surrenderAccount;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public StudyPolicyDetailInsurance getInsurance() {
		return Insurance;
	}

	public void setInsurance(StudyPolicyDetailInsurance insurance) {
		Insurance = insurance;
	}

	public String getBusiness() {
		return Business;
	}

	public void setBusiness(String business) {
		Business = business;
	}

	public String getInsured() {
		return Insured;
	}

	public void setInsured(String insured) {
		Insured = insured;
	}

	public String getCycle() {
		return Cycle;
	}

	public void setCycle(String cycle) {
		Cycle = cycle;
	}

	public String getNo() {
		return No;
	}

	public void setNo(String no) {
		No = no;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getStart() {
		return Start;
	}

	public void setStart(String start) {
		Start = start;
	}

	public String getEnd() {
		return End;
	}

	public void setEnd(String end) {
		End = end;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public float getAmount() {
		return Amount;
	}

	public void setAmount(float amount) {
		Amount = amount;
	}

	public int getRelationID() {
		return RelationID;
	}

	public void setRelationID(int relationID) {
		RelationID = relationID;
	}

	public int getGuarantee() {
		return Guarantee;
	}

	public void setGuarantee(int guarantee) {
		Guarantee = guarantee;
	}

}
