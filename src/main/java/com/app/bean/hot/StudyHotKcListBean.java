/*
 * Read-only list row with an id, a title and integer join and view counts; it has no setters.
 */
package com.app.bean.hot;

public class StudyHotKcListBean {

	private String ID;
	private String Title;
	private int Join;
	private int View;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public int getJoin() {
		return Join;
	}

	public int getView() {
		return View;
	}
}
