/*
 * Read-only error payload: no setters, so only reflection, such as JSON parsing, fills it.
 */
package com.app.bean;

/**
 * 服务器返回的错误信息 (HTTP 402)
 */
public class ErrorBean {

	private int Code;
	private String Message;

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}
}
