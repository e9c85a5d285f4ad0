/*
 * Holds one face string, stored by the setter and returned unchanged by the getter.
 */
package com.app.bean.user;

public class StudyUserChangeFace {
	private String Face;

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

}
