/*
 * Write-only holder details (name, ID number, mobile, email, address) built by client code;
 * setters store input as given without checks, and since there are no getters only serialization
 * reads them.
 */
package com.app.bean.policy;

public class StudyPolicyHolderBean {

	private String Name;
	private String IDNumber;
	private String Mobile;
	private String Email;
	private String Address;

	public void setName(String name) {
		Name = name;
	}

	public void setIDNumber(String idNumber) {
		IDNumber = idNumber;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
