/*
 * Plain holder for one Content string, read and written through accessors.
 */
package com.app.bean.abort;

public class StudyFaceBackRequest {
	
	private String Content;
	

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}
}
