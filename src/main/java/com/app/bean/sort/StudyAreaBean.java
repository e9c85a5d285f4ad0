/*
 * Serializable, read-only address with latitude and longitude as doubles; since every field is
 * serializable, it can travel as a Serializable extra.
 */
package com.app.bean.sort;

import java.io.Serializable;

public class StudyAreaBean implements Serializable {

	private String Address;
	private double Lat;
	private double Long;

	public String getAddress() {
		return Address;
	}

	public double getLat() {
		return Lat;
	}

	public double getLong() {
		return Long;
	}
}
