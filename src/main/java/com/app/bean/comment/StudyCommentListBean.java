/*
 * Comment entry that adds its own fields to those inherited from BaseModel: client code can set
 * content and user, while Key has only a getter and so gets a value only when the object is filled
 * from parsed data.
 */
package com.app.bean.comment;

import com.app.bean.BaseModel;

public class StudyCommentListBean extends BaseModel {

	private String Content;
	private String Key;
	private StudyCommentUserBean User;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getKey() {
		return Key;
	}

	public StudyCommentUserBean getUser() {
		return User;
	}

	public void setUser(StudyCommentUserBean user) {
		User = user;
	}
}
