/*
 * Holds the state of one course order: payment and confirmation times, policy number, money
 * amounts, status code and the course it covers. Every setter stores its value as given, so no
 * amount or code is checked or derived from another here. Being Serializable, it can pass through
 * Java serialization together with its StudyKcDetailBean.
 */
package com.app.bean.policy;

import com.app.bean.sort.StudyKcDetailBean;

import java.io.Serializable;

public class StudyOrderDownBean implements Serializable {
	/**
	 * Stored as an int, so any value is accepted; an unset value reads 0.
	 */
	private int Protect; // 是否为保护订单
	private String PaymentTime;// 订单支付时间
	private String ConfirmTime;// 保单生效时间
	private String PolicyNo;
	private String Intime;
	/**
	 * Total, Actual, Coupon and Grab are separate floats. Setting Total to 100 and Coupon to 10
	 * leaves Actual unchanged, because nothing computes it from the others.
	 */
	private float Total;
	private float Actual;
	/**
	 * Plain int with no range check, so a value outside 0 to 7 is stored as is; a fresh instance
	 * reads 0.
	 */
	private int Status;// 订单状态[0等待业务员接单,1未付款,2已付款,3进行中,4已过期,5已保护,6已理赔,7已取消]
	private float Coupon;
	private float Grab;
	private StudyKcDetailBean Course;
	private String OrderNo;
	private String ID;

	public int getProtect() {
		return Protect;
	}

	public void setProtect(int protect) {
		Protect = protect;
	}

	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		PaymentTime = paymentTime;
	}

	public String getConfirmTime() {
		return ConfirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		ConfirmTime = confirmTime;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String Intime) {
		this.Intime = Intime;
	}

	public String getPolicyNo() {
		return PolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		PolicyNo = policyNo;
	}

	public float getTotal() {
		return Total;
	}

	public void setTotal(float total) {
		Total = total;
	}

	public float getActual() {
		return Actual;
	}

	public void setActual(float actual) {
		Actual = actual;
	}

	public float getCoupon() {
		return Coupon;
	}

	public void setCoupon(float coupon) {
		Coupon = coupon;
	}

	public float getGrab() {
		return Grab;
	}

	public void setGrab(float grab) {
		Grab = grab;
	}

	public StudyKcDetailBean getCourse() {
		return Course;
	}

	public void setCourse(StudyKcDetailBean course) {
		Course = course;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
