/*
 * Account number and name with both getters and setters, so client code can build one as well as
 * read it.
 */
package com.app.bean.policy;

public class StudyPolicySurrenderAccountBean {

	private String NO;
	private String Name;

	public String getNO() {
		return NO;
	}

	public void setNO(String no) {
		NO = no;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
