/*
 * Serializable course row. ID and Name have setters so client code can build a minimal entry,
 * while all other fields are read-only. Price is a float, Join and Star are ints, and Tags and
 * Business stay null unless filled.
 */
package com.app.bean.sort;

import java.io.Serializable;
import java.util.List;

public class StudyKcListBean implements Serializable {

	private String ID;
	private String Title;
	private String Name;
	private String Face;
	private String Description;
	private float Price;
	private int Join;
	private int Star;
	private String Area;
	/**
	 * Declared as List, so serializing the bean also depends on the concrete list object being
	 * Serializable.
	 */
	private List<String> Tags;
	private StudyBusinessBean Business;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getTitle() {
		return Title;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getFace() {
		return Face;
	}

	public String getDescription() {
		return Description;
	}

	public float getPrice() {
		return Price;
	}

	public int getJoin() {
		return Join;
	}

	public int getStar() {
		return Star;
	}

	public String getArea() {
		return Area;
	}

	public List<String> getTags() {
		return Tags;
	}

	public StudyBusinessBean getBusiness() {
		return Business;
	}
}
