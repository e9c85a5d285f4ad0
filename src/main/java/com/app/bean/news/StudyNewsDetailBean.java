/*
 * Read-only detail record: title, Intime kept as a plain string, view and comment counts, source,
 * description, content, an IsCollection flag and a list of StudyKcListBean courses. There are no
 * setters, so every field is filled by reflection.
 */
package com.app.bean.news;

import com.app.bean.sort.StudyKcListBean;
import java.util.List;

public class StudyNewsDetailBean {

	private String Title;
	private String Intime;
	private int View;
	private String Source;
	private String Description;
	private String Content;
	private int CommentCount;
	private boolean IsCollection;
	/**
	 * Has no initializer, so it stays null unless filled, and callers should check it before
	 * iterating.
	 */
	private List<StudyKcListBean> Course;

	public String getTitle() {
		return Title;
	}

	public String getIntime() {
		return Intime;
	}

	public int getView() {
		return View;
	}

	public String getSource() {
		return Source;
	}

	public String getDescription() {
		return Description;
	}

	public String getContent() {
		return Content;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public boolean isIsCollection() {
		return IsCollection;
	}

	public List<StudyKcListBean> getCourse() {
		return Course;
	}
}
