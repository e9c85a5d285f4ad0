package com.app.bean.advert;

/**
 * 事件跳转关键字
 *
 */
public enum StudyAdvertEnum {
	 
	/**
	 * Declaration order fixes the ordinals, with None as 0. Inserting an entry shifts later ones.
	 */
	None,//无
	Web,//网页信息
	News,//资讯
	Business,//补贴列表
	Course,//视频列表
	Calendar,//日历页
	Certificates,//证书认证
	Bonus,//补贴通知
	Order,//专业人才
	Policy,//专业人才政策
	Complaint//投诉建议
}
