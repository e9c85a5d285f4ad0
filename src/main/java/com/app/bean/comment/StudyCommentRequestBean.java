/*
 * Write-only comment request carrying a key, a type and the content; with no getters, only a
 * serializer reads it.
 */
package com.app.bean.comment;

public class StudyCommentRequestBean {

	private String Key;
	private String Type;
	private String Content;

	public void setKey(String key) {
		Key = key;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setContent(String content) {
		Content = content;
	}
}
