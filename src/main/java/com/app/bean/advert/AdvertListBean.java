/*
 * Adds a title, banner, parameter, integer type and play time to the ID and Intime from BaseModel,
 * plus an int defaultImg and a defaultTxt string.
 */
package com.app.bean.advert;

import com.app.bean.BaseModel;

/**
 * 广告列表实体
 *
 */
public class AdvertListBean extends BaseModel {

	private String Title;
	private String Banner;
	private String Param;
	/**
	 * Stored as a plain int; nothing here maps it to StudyAdvertEnum or checks its range.
	 */
	private int Type;
	private int PlayTime;
	/**
	 * An int, unlike Banner, which is a string; it is 0 until set.
	 */
	private int defaultImg;
	private String defaultTxt;
	
	public int getDefaultImg() {
		return defaultImg;
	}

	public void setDefaultImg(int defaultImg) {
		this.defaultImg = defaultImg;
	}

	public String getDefaultTxt() {
		return defaultTxt;
	}

	public void setDefaultTxt(String defaultTxt) {
		this.defaultTxt = defaultTxt;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getBanner() {
		return Banner;
	}

	public void setBanner(String banner) {
		Banner = banner;
	}

	public String getParam() {
		return Param;
	}

	public void setParam(String param) {
		Param = param;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getPlayTime() {
		return PlayTime;
	}

	public void setPlayTime(int playTime) {
		PlayTime = playTime;
	}

	 
}
