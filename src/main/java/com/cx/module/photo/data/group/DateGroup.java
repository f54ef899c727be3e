/*
 * Holds the images of one day together with that day's date. Its solar-term icon and holiday info
 * are looked up again on each call from the year, month and day given at construction.
 */
package com.cx.module.photo.data.group;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.ui.DayGroup;
import com.cx.module.photo.utils.HolidayIcon;
import com.cx.module.photo.utils.HolidayInfo;
import com.cx.module.photo.utils.HolidayLookup;
import com.cx.module.photo.utils.SolarTermTable;

import java.util.ArrayList;

/**
 * The images of one calendar day (month 1-12, week as Calendar.DAY_OF_WEEK).
 */
public class DateGroup extends ImageGroup implements DayGroup {

	private final int year;
	private final int month;
	private final int day;
	private final int week;

	/**
	 * startTime, endTime and images go to ImageGroup; the date fields are stored as given and not
	 * checked against startTime.
	 */
	public DateGroup(long startTime, long endTime, ArrayList<ImagesModel> images, int year, int month, int day, int week) {
		super(startTime, endTime, images);
		this.year = year;
		this.month = month;
		this.day = day;
		this.week = week;
	}

	@Override
	public int getYear() {
		return year;
	}

	@Override
	public int getMonth() {
		return month;
	}

	@Override
	public int getDay() {
		return day;
	}

	@Override
	public int getWeek() {
		return week;
	}

	@Override
	public HolidayIcon getHolidayIcon() {
		// Nothing is cached here, so each call repeats the table lookup for the stored date.
		return SolarTermTable.getSolarTerm(year, month, day);
	}

	@Override
	public HolidayInfo getHolidayInfo() {
		return HolidayLookup.getHolidayInfo(year, month, day);
	}
}
