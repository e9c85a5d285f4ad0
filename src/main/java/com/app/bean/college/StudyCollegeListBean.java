/*
 * Read-only id and name pair with no setters, so reflection fills it.
 */
package com.app.bean.college;

public class StudyCollegeListBean {

	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}
}
