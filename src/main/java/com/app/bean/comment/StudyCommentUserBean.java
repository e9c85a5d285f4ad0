/*
 * Comment author data: a Face string and a Nick string with getters and setters; not Serializable.
 */
package com.app.bean.comment;

/**
 * 评论用户实体
 *
 */
public class StudyCommentUserBean {
	
	
	private String Face;
	
	private String Nick;


	public String getFace() {
		return Face;
	}
 
	public void setFace(String face) {
		Face = face;
	}

	public String getNick() {
		return Nick;
	}

	public void setNick(String nick) {
		Nick = nick;
	}
}
