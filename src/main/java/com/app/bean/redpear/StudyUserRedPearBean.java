/*
 * Holds a balance and a list of StudyUserRedPearList entries. The getter returns the stored list
 * itself, so a caller that changes it changes this bean.
 */
package com.app.bean.redpear;

import java.util.List;

public class StudyUserRedPearBean {
	private float Balance;
	private List<StudyUserRedPearList> Coupon;

	public float getBalance() {
		return Balance;
	}

	public void setBalance(float balance) {
		Balance = balance;
	}

	public List<StudyUserRedPearList> getCoupon() {
		return Coupon;
	}

	public void setCoupon(List<StudyUserRedPearList> coupon) {
		Coupon = coupon;
	}

}
