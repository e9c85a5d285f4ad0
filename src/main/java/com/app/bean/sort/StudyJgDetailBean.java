/*
 * Holds one detail record: rating, collection flag, comment and course counts, banner images, face
 * image, name, phone, introduction, coordinate and a course list, all stored without checks. The
 * counts are kept apart from the list, so nothing makes CourseCount equal Course.size(). Setting
 * three courses leaves CourseCount at 0 until it is set on its own.
 */
package com.app.bean.sort;

import java.util.List;

public class StudyJgDetailBean {

	private int Star;

	private boolean IsCollection;
	private int CommentCount;
	/**
	 * getBanner returns the stored array itself, not a copy, so writing into it changes this bean.
	 */
	private String[] Banner;
	private String Face;
	private String Name;
	private String Tel;
	private String Introduction;
	private int CourseCount;
	private StudyAreaBean Coordinate;
	private List<StudyKcListBean> Course;

	public int getStar() {
		return Star;
	}

	public void setStar(int star) {
		Star = star;
	}

	/**
	 * Named isIsCollection because the field is IsCollection and boolean getters take the is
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

	public String[] getBanner() {
		return Banner;
	}

	public void setBanner(String[] banner) {
		Banner = banner;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public int getCourseCount() {
		return CourseCount;
	}

	public void setCourseCount(int courseCount) {
		CourseCount = courseCount;
	}

	public StudyAreaBean getCoordinate() {
		return Coordinate;
	}

	public void setCoordinate(StudyAreaBean coordinate) {
		Coordinate = coordinate;
	}

	public List<StudyKcListBean> getCourse() {
		return Course;
	}

	public void setCourse(List<StudyKcListBean> course) {
		Course = course;
	}

}
