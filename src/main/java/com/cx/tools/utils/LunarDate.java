package com.cx.tools.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One solar day with its Chinese lunar date (from the platform's ICU calendar), its solar term and
 * its festivals. Solar fields have a one-based month.
 */
public class LunarDate {

	private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
			"立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
			"小雪", "大雪", "冬至"};
	/** Century constants of the term-day formula for 2001-2100, two terms per month from January. */
	private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
			5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438,
			22.36, 7.18, 21.94};

	private final int year;
	private final int month;
	private final int day;
	private int lunarYear;
	private int lunarMonth;
	private int lunarDay;
	private boolean leapMonth;
	private boolean computed;

	public LunarDate(long millis) {
		this(new Date(millis));
	}

	public LunarDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * month is zero-based, as Calendar.MONTH.
	 */
	public LunarDate(int year, int month, int day) {
		this.year = year;
		this.month = month + 1;
		this.day = day;
	}

	public void compute() {
		if (computed) {
			return;
		}
		Calendar solar = Calendar.getInstance();
		solar.clear();
		solar.set(year, month - 1, day, 12, 0, 0);
		ChineseCalendar chinese = new ChineseCalendar(solar.getTime());
		lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
		lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
		lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		computed = true;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getLunarYear() {
		compute();
		return lunarYear;
	}

	public int getLunarMonth() {
		compute();
		return lunarMonth;
	}

	public int getLunarDay() {
		compute();
		return lunarDay;
	}

	/**
	 * The day of the month on which the term falls (index 0 is 小寒), for 2001-2100.
	 */
	static int termDay(int year, int index) {
		int y = year % 100;
		int leapBase = index < 4 ? y - 1 : y;
		return (int) Math.floor(y * 0.2422 + TERM_C[index]) - (int) Math.floor(leapBase / 4.0);
	}

	/**
	 * The solar term that falls on this day, or null.
	 */
	public String getSolarTerm() {
		for (int index = (month - 1) * 2; index < month * 2; index++) {
			if (termDay(year, index) == day) {
				return SOLAR_TERMS[index];
			}
		}
		return null;
	}

	/**
	 * The fixed-date festival of the solar calendar on this day, or null.
	 */
	public String getSolarFestival() {
		switch (month * 100 + day) {
			case 101: return "元旦";
			case 214: return "情人节";
			case 308: return "妇女节";
			case 312: return "植树节";
			case 401: return "愚人节";
			case 501: return "劳动节";
			case 504: return "青年节";
			case 601: return "儿童节";
			case 701: return "建党节";
			case 801: return "建军节";
			case 910: return "教师节";
			case 1001: return "国庆节";
			case 1224: return "平安夜";
			case 1225: return "圣诞节";
			default: return null;
		}
	}

	/**
	 * The festival of the lunar calendar on this day, or null. A leap month has none.
	 */
	public String getLunarFestival() {
		compute();
		if (leapMonth) {
			return null;
		}
		switch (lunarMonth * 100 + lunarDay) {
			case 101: return "春节";
			case 115: return "元宵节";
			case 505: return "端午节";
			case 707: return "七夕";
			case 815: return "中秋节";
			case 909: return "重阳节";
			case 1208: return "腊八节";
			default:
				if (lunarMonth == 12 && new LunarDate(year, month - 1, day + 1).getLunarMonth() == 1) {
					return "除夕";
				}
				return null;
		}
	}
}
