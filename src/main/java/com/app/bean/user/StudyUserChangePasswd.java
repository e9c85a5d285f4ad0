/*
 * Write-only password change request holding the old and the new password; only serialization
 * reads it.
 */
package com.app.bean.user;

public class StudyUserChangePasswd {

	private String OldPassword;
	private String Password;

	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
