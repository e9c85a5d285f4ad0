/*
 * Write-only sign-up request with mobile, code and password; values are stored as given, without
 * checks.
 */
package com.app.bean.user;

public class StudyRegisterRequestBean {

	private String Mobile;
	private String Code;
	private String Password;

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
