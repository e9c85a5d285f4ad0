/*
 * Holds the summary of one order for a list row: time, id, status code, image, commodity text and
 * total, all stored without checks.
 */
package com.app.bean.policy;

public class StudyOrderListBean {

	private String Intime;
	private String ID;
	/**
	 * Uses the same codes as the order detail bean, but nothing here links or validates them; an
	 * unset status reads 0.
	 */
	private int Status;// 订单状态[0等待业务员接单,1未付款,2已付款,3进行中,4已过期,5已保护,6已理赔,7已取消]
	private String Face;
	private String Commodity;
	private float Total;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getCommodity() {
		return Commodity;
	}

	public void setCommodity(String commodity) {
		Commodity = commodity;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public float getTotal() {
		return Total;
	}

	public void setTotal(float total) {
		Total = total;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
