/*
 * Red-packet list row: the server-filled fields have getters only, while Select also has a setter
 * so a list can mark rows as picked. Amount is an int here, unlike the float in StudyHaveRedPear.
 */
package com.app.bean.redpear;

public class StudyUserRedPearList {

	private String ID;
	private String Title;
	private int Amount;
	private int Type;
	private String Face;
	private String Overdue;
	private boolean Select;// 选中状态, 只在客户端使用

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public int getAmount() {
		return Amount;
	}

	public int getType() {
		return Type;
	}

	public String getFace() {
		return Face;
	}

	public String getOverdue() {
		return Overdue;
	}

	public boolean isSelect() {
		return Select;
	}

	public void setSelect(boolean select) {
		Select = select;
	}
}
