/*
 * Carries a single GroupID string, stored and returned unchanged through its accessors.
 */
package com.app.bean.xq;

public class StudyInterestRequest {
	private String GroupID;

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

}
