/*
 * Read-only detail with name, description, content, comment count, an IsCollection flag and a
 * Course list of StudyKcListBean rows; unlike those rows, this class is not Serializable.
 */
package com.app.bean.sort;

import java.util.List;

public class StudyKsmDetailBean {

	private String Name;
	private String Description;
	private String Content;
	private int CommentCount;
	private boolean IsCollection;
	private List<StudyKcListBean> Course;

	public String getName() {
		return Name;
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
