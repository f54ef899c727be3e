/*
 * Serializable holder of a group name, its image list, a view style number and an only-group flag,
 * filled through setters after the default constructor. Unset fields stay null, 0 or false, and
 * serializing needs the list and its items to be serializable too.
 */
package com.cx.module.photo;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.List;

public class PhotoGroup implements Serializable {
	private String groupName;
	private List<ImagesModel> childItems;
	private boolean isOnlyGroup;
	private int viewStyle;

	public List<ImagesModel> getChildItems() {
		return childItems;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getViewStyle() {
		return viewStyle;
	}

	public boolean isOnlyGroup() {
		return isOnlyGroup;
	}

	public void setChildItems(List<ImagesModel> childItems) {
		this.childItems = childItems;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOnlyGroup(boolean isOnlyGroup) {
		this.isOnlyGroup = isOnlyGroup;
	}

	public void setViewStyle(int viewStyle) {
		this.viewStyle = viewStyle;
	}
}
