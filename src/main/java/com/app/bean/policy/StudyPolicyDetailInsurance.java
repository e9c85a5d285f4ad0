/*
 * Read-only name, telephone and query strings; with no setters, reflection fills them.
 */
package com.app.bean.policy;

public class StudyPolicyDetailInsurance {

	private String Name;
	private String Tel;
	private String Query;

	public String getName() {
		return Name;
	}

	public String getTel() {
		return Tel;
	}

	public String getQuery() {
		return Query;
	}
}
