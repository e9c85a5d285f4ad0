/*
 * Holds an ID, a face and a nick as strings behind plain accessors. Implementing Serializable lets
 * instances pass through standard Java object serialization.
 */
package com.app.bean.user;

import java.io.Serializable;

public class StudyUserInfo implements Serializable{

	private String ID;
	private String Face;
	private String Nick;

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

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}

}
