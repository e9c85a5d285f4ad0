/*
 * Builds every endpoint URL by appending a fixed path to PRIMARY_URL, all as static final strings
 * computed once when the class loads. The base comes from the studytwo.url system property and
 * falls back to the built-in default when that is unset. Because the constants are fixed at class
 * load, setting the property afterwards does not change them.
 */
package com.app.http;

public class HttpUrls {

	/**
	 * With the property unset, Course resolves to the default base followed by /Course, and every
	 * other constant follows the same pattern.
	 */
	public static final String PRIMARY_URL = System.getProperty("studytwo.url", "https://api.study.example");

	// 专业
	public static final String Specialty = PRIMARY_URL + "/Specialty";
	// 地区
	public static final String City = PRIMARY_URL + "/City";
	// 用户
	public static final String User = PRIMARY_URL + "/User";
	// 兴趣
	public static final String Interest = PRIMARY_URL + "/Interest";
	// 版本
	public static final String Version = PRIMARY_URL + "/Version";
	// 小知识
	public static final String Policy = PRIMARY_URL + "/Policy";
	// 新闻
	public static final String NEWS = PRIMARY_URL + "/News";
	// 问题字典
	public static final String Dictionary = PRIMARY_URL + "/Dictionary";
	// 问题
	public static final String Consultation = PRIMARY_URL + "/Consultation";
	// 帮助
	public static final String Helps = PRIMARY_URL + "/Helps";
	// 广告
	public static final String Ad = PRIMARY_URL + "/Ad";

	// 课程
	public static final String Course = PRIMARY_URL + "/Course";
	// 添加服务
	public static final String Business = PRIMARY_URL + "/Business";
	// 课程表
	public static final String Calendar = PRIMARY_URL + "/Calendar";
	// 订单
	public static final String Order = PRIMARY_URL + "/Order";
	// 消息
	public static final String Message = PRIMARY_URL + "/Message";
	// 回答
	public static final String Comment = PRIMARY_URL + "/Comment";
	// 分享帮助
	public static final String ShareHelp = PRIMARY_URL + "/ShareHelp";
	// 搜索
	public static final String Search = PRIMARY_URL + "/Search";
	// 抢单
	public static final String Grab = PRIMARY_URL + "/Grab";

	// 收藏
	public static final String Collection = PRIMARY_URL + "/Collection";
	// 意见反馈
	public static final String Feedback = PRIMARY_URL + "/Feedback";
	// 投诉
	public static final String Complaint = PRIMARY_URL + "/Complaint";

}
