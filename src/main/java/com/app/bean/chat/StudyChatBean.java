/*
 * Chat history entry with a business ID, IsBack flag, content, Intime and an int ID; it does not
 * extend BaseModel, whose ID is a string.
 */
package com.app.bean.chat;

/**
 * 历史聊天实体
 *
 */
public class StudyChatBean  {

	 private String BusinessID;
	 /**
	  * False until set.
	  */
	 private boolean IsBack;
	private String Content;
	private String Intime;
	private int ID;
	
	
	public String getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public boolean isIsBack() {
		return IsBack;
	}

	public void setIsBack(boolean isBack) {
		IsBack = isBack;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}


	}
