/*
 * Read-only state, float amount and remark; State is an int code that is not interpreted here.
 */
package com.app.bean.redpear;

public class StudyHaveRedPear {

	private int State;
	private float Amount;
	private String Remark;

	public int getState() {
		return State;
	}

	public float getAmount() {
		return Amount;
	}

	public String getRemark() {
		return Remark;
	}
}
