/*
 * Read-only city id and name; StudyCitySelectAdapter shows only the name.
 */
package com.app.bean.city;

public class StudyCitySelectBean {

	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}
}
