/*
 * Wraps one boolean that tells whether a policy has started; a new instance reads false, the
 * in-progress value.
 */
package com.app.bean.policy;

public class StudyPolicyIsStartBean {

	private boolean Content;// 保单是否开始[未开始：TRUE/进行中：FALSE]

	public boolean isContent() {
		return Content;
	}

	public void setContent(boolean content) {
		Content = content;
	}

}
