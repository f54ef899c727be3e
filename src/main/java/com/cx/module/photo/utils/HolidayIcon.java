package com.cx.module.photo.utils;

/**
 * A day's badge: an icon, the string id of its name and its index in the table (-1 for none).
 */
public class HolidayIcon {

	public int iconRes;
	public int name;
	public int index;

	public HolidayIcon(int iconRes, int name, int index) {
		this.iconRes = iconRes;
		this.name = name;
		this.index = index;
	}

	public boolean isEmpty() {
		return iconRes == -1 && name == -1 && index == -1;
	}
}
