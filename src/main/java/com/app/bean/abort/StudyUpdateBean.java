/*
 * Read-only version, link and remark strings; with no setters, only reflective parsing fills them.
 */
package com.app.bean.abort;

public class StudyUpdateBean {

	private String Version;
	private String Link;
	private String Remark;

	public String getVersion() {
		return Version;
	}

	public String getLink() {
		return Link;
	}

	public String getRemark() {
		return Remark;
	}
}
