/*
 * Read-only id, title and description record; StudyUserFavZsAdapter lists these and puts MasterID
 * into each row's delete tag.
 */
package com.app.bean.calendar;

public class StudyCalendarListBean {

	private int MasterID;
	private String Title;
	private String Description;

	public int getMasterID() {
		return MasterID;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}
}
