package com.app.bean.advert;

import com.app.bean.BaseModel;

/**
 * BaseModel subclass adding one private Key string with no accessors.
 */
public class Advertising extends BaseModel{

	/**
	 * 类别点击动作都一样对象
	 */
	private String Key;

}
