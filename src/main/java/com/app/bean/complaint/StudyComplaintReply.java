/*
 * Reply text added to the BaseModel fields; client code can only read it.
 */
package com.app.bean.complaint;

import com.app.bean.BaseModel;

public class StudyComplaintReply extends BaseModel {

	private String Content;

	public String getContent() {
		return Content;
	}
}
