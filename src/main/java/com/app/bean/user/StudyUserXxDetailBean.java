/*
 * Read-only subject and content pair, filled by reflection.
 */
package com.app.bean.user;

public class StudyUserXxDetailBean {

	private String Subject;
	private String Content;

	public String getSubject() {
		return Subject;
	}

	public String getContent() {
		return Content;
	}
}
