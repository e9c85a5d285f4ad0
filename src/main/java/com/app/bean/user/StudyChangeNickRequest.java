/*
 * Holds one nickname string, stored by the setter and returned unchanged by the getter.
 */
package com.app.bean.user;

public class StudyChangeNickRequest {

	private String Nick;

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

}
