/*
 * Serializable, read-only business record with name, face, telephone, course count and a nested
 * StudyAreaBean coordinate. The nested bean is also Serializable, which Java serialization needs
 * in order to write the whole object.
 */
package com.app.bean.sort;

import java.io.Serializable;

public class StudyBusinessBean implements Serializable {

	private String ID;
	private String Name;
	private String Face;
	private String Tel;
	private int CourseCount;
	private StudyAreaBean Coordinate;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getFace() {
		return Face;
	}

	public String getTel() {
		return Tel;
	}

	public int getCourseCount() {
		return CourseCount;
	}

	public StudyAreaBean getCoordinate() {
		return Coordinate;
	}
}
