/*
 * Holds the full detail of one course: images, related news, enrollment figures, closing time,
 * price, group, business, tags, counters, and the publish and recommend flags. Some facts are kept
 * twice, as an id and as an object (CourseGroupID and CourseGroup, BusinessID and Business), and
 * nothing here keeps each pair in step. Because the class is Serializable, Java serialization also
 * needs the news, group and business objects to be serializable when they are set.
 */
package com.app.bean.sort;

import com.app.bean.news.StudyNewsListBean;

import java.io.Serializable;
import java.util.List;

public class StudyKcDetailBean implements Serializable {
	private int Receive;
	private String Face;// 课程摘要图，头图
	private List<StudyNewsListBean> News;// 课程相关文章
	private boolean IsCollection;
	private int CommentCount;
	/**
	 * Join and Recruit are independent ints. Join 40 with Recruit 30 is stored as is, since no
	 * limit is checked.
	 */
	private int Join;// 参与人数
	private int Recruit;// 招生人数
	/**
	 * Kept as a string and never parsed here, so its format is whatever the caller sets.
	 */
	private String ClosingTime;// 截止时间
	private int Discount;// 优惠,保留字段
	private int Protect;
	/**
	 * Release and Recommend default to false, so a new instance reads as unpublished and not
	 * recommended.
	 */
	private boolean Release;// 是否发布
	/**
	 * Price is a float, so an amount like 0.1 is held as the nearest binary value.
	 */
	private float Price;
	private StudyCourseGroupBean CourseGroup;
	private String CourseGroupID;
	private String Introduction;
	private String Title;
	/**
	 * The Banner and Tags getters return the stored arrays, not copies, so changing an element
	 * changes this bean.
	 */
	private String[] Banner;
	private String[] Tags;
	private String BusinessID;
	private StudyBusinessBean Business;
	private int Star;
	/**
	 * View, Hits and Sort are plain ints with no bounds; each reads 0 until set.
	 */
	private int View;
	private int Hits;
	private int Sort;
	private boolean Recommend;
	private String ID;
	private String Intime;

	public int getReceive() {
		return Receive;
	}

	public void setReceive(int receive) {
		Receive = receive;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public List<StudyNewsListBean> getNews() {
		return News;
	}

	public void setNews(List<StudyNewsListBean> news) {
		News = news;
	}

	/**
	 * Named isIsCollection because the field is IsCollection and boolean getters use the is
	 * prefix.
	 */
	public boolean isIsCollection() {
		return IsCollection;
	}

	public void setIsCollection(boolean isCollection) {
		IsCollection = isCollection;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getJoin() {
		return Join;
	}

	public void setJoin(int join) {
		Join = join;
	}

	public int getRecruit() {
		return Recruit;
	}

	public void setRecruit(int recruit) {
		Recruit = recruit;
	}

	public String getClosingTime() {
		return ClosingTime;
	}

	public void setClosingTime(String closingTime) {
		ClosingTime = closingTime;
	}

	public int getDiscount() {
		return Discount;
	}

	public void setDiscount(int discount) {
		Discount = discount;
	}

	public int getProtect() {
		return Protect;
	}

	public void setProtect(int protect) {
		Protect = protect;
	}

	public boolean isRelease() {
		return Release;
	}

	public void setRelease(boolean release) {
		Release = release;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public StudyCourseGroupBean getCourseGroup() {
		return CourseGroup;
	}

	public void setCourseGroup(StudyCourseGroupBean courseGroup) {
		CourseGroup = courseGroup;
	}

	public String getCourseGroupID() {
		return CourseGroupID;
	}

	public void setCourseGroupID(String courseGroupID) {
		CourseGroupID = courseGroupID;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String[] getBanner() {
		return Banner;
	}

	public void setBanner(String[] banner) {
		Banner = banner;
	}

	public String[] getTags() {
		return Tags;
	}

	public void setTags(String[] tags) {
		Tags = tags;
	}

	public String getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public StudyBusinessBean getBusiness() {
		return Business;
	}

	public void setBusiness(StudyBusinessBean business) {
		Business = business;
	}

	public int getStar() {
		return Star;
	}

	public void setStar(int star) {
		Star = star;
	}

	public int getView() {
		return View;
	}

	public void setView(int view) {
		View = view;
	}

	public int getHits() {
		return Hits;
	}

	public void setHits(int hits) {
		Hits = hits;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public boolean isRecommend() {
		return Recommend;
	}

	public void setRecommend(boolean recommend) {
		Recommend = recommend;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}
}
