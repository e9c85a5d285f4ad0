/*
 * Carries the id of the course an order is requested for; it stays null until set.
 */
package com.app.bean.policy;

public class StudyOrderRequestBean {
	private String CourseID;

	public String getCourseID() {
		return CourseID;
	}

	public void setCourseID(String courseID) {
		CourseID = courseID;
	}

}
