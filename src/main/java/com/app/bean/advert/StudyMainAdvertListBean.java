/*
 * Serializable wrapper pairing a Key string with the AdvertListBean entries in Ads; the list is
 * stored and returned as given.
 */
package com.app.bean.advert;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告列表实体
 *
 */
public class StudyMainAdvertListBean implements Serializable {

	private List<AdvertListBean> Ads;
	
	
	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public List<AdvertListBean> getAds() {
		return Ads;
	}

	public void setAds(List<AdvertListBean> ads) {
		Ads = ads;
	}

	private String Key;

}
