/*
 * Holds the entries found for one date; isEmpty treats a null or zero-length array as having none.
 */
package com.cx.module.photo.utils;

/**
 * 节日信息
 */
public class HolidayInfo {

	protected HolidayEntry[] items;

	public HolidayInfo(HolidayEntry... items) {
		super();
		this.items = items;
	}

	public HolidayEntry[] getItems() {
		return items;
	}
	
	public boolean isEmpty(){
		return items==null||items.length<1;
	}
	
}
