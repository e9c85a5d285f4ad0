/*
 * Delivery contact and address with a getter and a setter for each field. StudyUserAreaActivity
 * loads one from a GET on the user address URL to fill its form, then builds a new one from the
 * form text to send as the PUT body; province, city and district are joined with spaces in the
 * result it returns.
 */
package com.app.bean.user;

public class StudyUserAreaBean {

	private String Contact;
	private String Mobile;
	private String Province;
	private String City;
	private String District;
	private String Address;

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
