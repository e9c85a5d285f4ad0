/*
 * Holds two boolean flags, isClickEditVisable and isMore, read and written through plain accessors
 * and both false until a setter is called.
 */
package com.app.bean.xq;

public class StudyInterestList {
	private boolean isClickEditVisable;
	private boolean isMore;

	public boolean isClickEditVisable() {
		return isClickEditVisable;
	}

	public void setClickEditVisable(boolean isClickEditVisable) {
		this.isClickEditVisable = isClickEditVisable;
	}

	public boolean isMore() {
		return isMore;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

}
