package com.cx.module.photo.utils;

/**
 * A festival badge; the same shape as the solar-term badge.
 */
public class HolidayEntry extends HolidayIcon {

	public HolidayEntry(int iconRes, int name, int index) {
		super(iconRes, name, index);
	}
}
