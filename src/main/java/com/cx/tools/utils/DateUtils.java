package com.cx.tools.utils;

import java.util.ArrayList;

/**
 * Date keys as plain numbers: yyyyMMdd for a day, MMdd for a day that repeats every year; and the
 * lunar month and day names.
 */
public class DateUtils {

	public static final String[] lunarMonthNames = {"正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月"};
	public static final String[] lunarDayNames = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
			"初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
			"廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

	public static int toDateKey(int year, int month, int day) {
		return year * 10000 + month * 100 + day;
	}

	public static int toMonthDayKey(int month, int day) {
		return month * 100 + day;
	}

	public static int toYearMonthDayInt(int year, int month, int day) {
		return toDateKey(year, month, day);
	}

	public static int toMonthDayInt(int month, int day) {
		return toMonthDayKey(month, day);
	}

	public static int makeDateTag(int month, int day) {
		return toMonthDayKey(month, day);
	}

	public static int makeDateTag(int year, int month, int day) {
		return toDateKey(year, month, day);
	}

	public static long toDayNumber(int year, int month, int day) {
		return toDateKey(year, month, day);
	}

	/**
	 * The day's key within its year as stored in middCommon.dayTag: yyyyMMdd, so days sort in order.
	 */
	public static int getOrdinalInYear(int year, int month, int day) {
		return toDateKey(year, month, day);
	}

	/**
	 * Day, month and (for a yyyyMMdd key) year of a key, in that order.
	 */
	public static ArrayList<Integer> splitDateKey(int key) {
		ArrayList<Integer> parts = new ArrayList<Integer>(3);
		parts.add(key % 100);
		parts.add(key / 100 % 100);
		if (key > 9999) {
			parts.add(key / 10000);
		}
		return parts;
	}

	/**
	 * A lunar MMdd key as its names, e.g. 815 as 八月十五.
	 */
	public static String formatLunarDate(int key) {
		int month = key / 100 % 100;
		int day = key % 100;
		if (month < 1 || month > 12 || day < 1 || day > 30) {
			return "";
		}
		return lunarMonthNames[month - 1] + lunarDayNames[day - 1];
	}

	/**
	 * A solar key as yyyy-MM-dd, or MM-dd for a key without a year.
	 */
	public static String formatSolarDate(int key) {
		ArrayList<Integer> parts = splitDateKey(key);
		String monthDay = String.format("%02d-%02d", parts.get(1), parts.get(0));
		return parts.size() > 2 && parts.get(2) > 0 ? parts.get(2) + "-" + monthDay : monthDay;
	}
}
