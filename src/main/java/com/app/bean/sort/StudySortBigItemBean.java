/*
 * Top-level category holding a list of StudySortSmallItemBean sub-items. ID, Name, GroupName and
 * Groups have setters so the client can build or rewrite entries, while Face and Count are
 * read-only. Visable is the only client-side state.
 */
package com.app.bean.sort;

import java.util.List;

public class StudySortBigItemBean {

	private String ID;
	private String Name;
	private String GroupName;
	private String Face;
	private int Count;
	private List<StudySortSmallItemBean> Groups;
	private boolean Visable;// 展开状态, 只在客户端使用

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

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getFace() {
		return Face;
	}

	public int getCount() {
		return Count;
	}

	public List<StudySortSmallItemBean> getGroups() {
		return Groups;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getGroups.
	 */
	public void setGroups(List<StudySortSmallItemBean> groups) {
		Groups = groups;
	}

	public boolean isVisable() {
		return Visable;
	}

	public void setVisable(boolean visable) {
		Visable = visable;
	}
}
