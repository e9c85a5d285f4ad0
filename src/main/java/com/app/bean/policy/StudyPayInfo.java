/*
 * Holds payment data for an order: a mode number, the order id, the total and a PlayInfo string.
 */
package com.app.bean.policy;

public class StudyPayInfo {
	/**
	 * Mode is a raw int; nothing here maps it to StudyPayTypeEnum or rejects unknown values.
	 */
	private int Mode;
	private String ID;
	private float Total;
	private String PlayInfo;

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		Mode = mode;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public float getTotal() {
		return Total;
	}

	public void setTotal(float total) {
		Total = total;
	}

	public String getPlayInfo() {
		return PlayInfo;
	}

	public void setPlayInfo(String playInfo) {
		PlayInfo = playInfo;
	}

}
