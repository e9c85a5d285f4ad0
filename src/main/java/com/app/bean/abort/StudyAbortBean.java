/*
 * Read-only record of title, content, link, logo and an IsHtml flag; it has no setters, so its
 * private fields get values only by reflection, such as JSON parsing.
 */
package com.app.bean.abort;

public class StudyAbortBean {

	private String Title;
	private String Content;
	private String Link;
	private String Logo;
	private boolean IsHtml;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getLink() {
		return Link;
	}

	public String getLogo() {
		return Logo;
	}

	public boolean isIsHtml() {
		return IsHtml;
	}
}
