/*
 * News list row that adds a title, a comment count and a view count to the fields inherited from
 * BaseModel; getters only.
 */
package com.app.bean.news;

import com.app.bean.BaseModel;

public class StudyNewsListBean extends BaseModel {

	private String Title;
	private int CommentCount;
	private int View;

	public String getTitle() {
		return Title;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public int getView() {
		return View;
	}
}
