/*
 * Sub-category entry with an id, a name and a client-side Select flag; all three can be set, so a
 * list can mark picks without creating new objects.
 */
package com.app.bean.sort;

public class StudySortSmallItemBean {

	private String ID;
	private String Name;
	private boolean Select;// 选中状态, 只在客户端使用

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public boolean isSelect() {
		return Select;
	}

	public void setSelect(boolean select) {
		Select = select;
	}
}
