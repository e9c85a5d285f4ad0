/*
 * Write-only request body with a business id and message content; with no getters, only reflective
 * serialization reads it.
 */
package com.app.bean.chat;

public class StudyChatRequest {

	private String BusinessID;
	private String Content;

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public void setContent(String content) {
		Content = content;
	}
}
