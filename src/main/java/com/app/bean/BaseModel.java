/*
 * Serializable base model holding a string ID and Intime, which subclasses such as AdvertListBean
 * inherit.
 */
package com.app.bean;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class BaseModel implements Serializable {

	private String ID;

	private String Intime;
	
	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		this.Intime = intime;
	}
	 
}
