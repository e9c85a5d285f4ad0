/*
 * Describes one item by ID, subject and an Intime string, plus two flags for importance and read
 * state, all through plain accessors.
 */
package com.app.bean.user;

public class StudyUserXxBean {

	private String ID;
	private String Subject;
	private String Intime;
	private boolean Important;
	private boolean IsRead;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public boolean isImportant() {
		return Important;
	}

	public void setImportant(boolean important) {
		Important = important;
	}

	/**
	 * The getter is named isIsRead because the field already begins with Is; both boolean flags
	 * stay false until their setters run.
	 */
	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}

}
