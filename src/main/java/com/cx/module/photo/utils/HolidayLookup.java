/*
 * Maps calendar dates to the holiday entries shown for them, using a fixed table that the static
 * initializer fills once when the class loads. Callers pass year, month and day to getHolidayInfo,
 * which builds a string key with formatDate and looks it up in the shared map. A date with no key
 * gets one shared empty HolidayInfo instead of null, so callers test isEmpty rather than checking
 * for null. The table holds keys only for the years 2012 through 2016, and every other year finds
 * nothing. Each HolidayEntry is built from a drawable id, a string id and an int.
 */
package com.cx.module.photo.utils;

import com.cx.module.photo.R;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;

/**
 * 节日资源查找助手
 */
public class HolidayLookup {

	/**
	 * Static table keyed by the text formatDate produces, such as "2013-3-5". A key written by
	 * hand here must use the same unpadded year-month-day form, or no lookup can ever find it. The
	 * 57 is only an initial capacity: the initializer puts 152 distinct keys, so the map grows
	 * past it on its own. Every value put is a non-null HolidayInfo, which lets a null from get
	 * mean the key is absent.
	 */
	private static HashMap<String, HolidayInfo> holidays = new HashMap<String, HolidayInfo>(57);
	/**
	 * Shared empty result for every date with no key. The same instance comes back for each miss,
	 * so two misses return identical objects.
	 */
	private static HolidayInfo defaultInfo = null;
	static {
		holidays.clear();
		// Calling the varargs constructor with no arguments passes a zero-length array, not null,
		// so items.length is 0 and isEmpty reports true through its length test.
		defaultInfo = new HolidayInfo();
		
		// A date with two holidays needs both entries in one HolidayInfo, as here, because a
		// second put with the same key would replace this value rather than add to it. The order
		// of the arguments is the order getItems returns them in.
		holidays.put("2012-1-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_1, R.string.qr_1, 1),new HolidayEntry(R.drawable.qr_11, R.string.qr_11, 11)));
		holidays.put("2012-1-22",new HolidayInfo(new HolidayEntry(R.drawable.qr_3, R.string.qr_3, 3)));
		holidays.put("2012-1-23",new HolidayInfo(new HolidayEntry(R.drawable.qr_4, R.string.qr_4, 4)));
		holidays.put("2012-2-6",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5)));
		holidays.put("2012-6-23",new HolidayInfo(new HolidayEntry(R.drawable.qr_6, R.string.qr_6, 6)));
		holidays.put("2012-8-23",new HolidayInfo(new HolidayEntry(R.drawable.qr_7, R.string.qr_7, 7)));
		holidays.put("2012-9-30",new HolidayInfo(new HolidayEntry(R.drawable.qr_9, R.string.qr_9, 9)));
		holidays.put("2012-10-23",new HolidayInfo(new HolidayEntry(R.drawable.qr_10, R.string.qr_10, 10)));
		holidays.put("2012-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_15, R.string.qr_15, 15)));
		holidays.put("2012-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_17, R.string.qr_17, 17)));
		holidays.put("2012-3-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_19, R.string.qr_19, 19)));
		holidays.put("2012-3-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_20, R.string.qr_20, 20)));
		holidays.put("2012-3-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_21, R.string.qr_21, 21)));
		holidays.put("2012-3-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_22, R.string.qr_22, 22)));
		holidays.put("2012-4-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_24, R.string.qr_24, 24)));
		holidays.put("2012-4-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_25, R.string.qr_25, 25)));
		holidays.put("2012-5-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_28, R.string.qr_28, 28)));
		holidays.put("2012-5-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_29, R.string.qr_29, 29)));
		holidays.put("2012-5-13",new HolidayInfo(new HolidayEntry(R.drawable.qr_31, R.string.qr_31, 31)));
		holidays.put("2012-6-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_33, R.string.qr_33, 33)));
		holidays.put("2012-6-17",new HolidayInfo(new HolidayEntry(R.drawable.qr_35, R.string.qr_35, 35)));
		holidays.put("2012-7-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_37, R.string.qr_37, 37)));
		holidays.put("2012-8-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_40, R.string.qr_40, 40)));
		holidays.put("2012-9-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_44, R.string.qr_44, 44)));
		holidays.put("2012-10-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_46, R.string.qr_46, 46)));
		holidays.put("2012-10-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_49, R.string.qr_49, 49)));
		holidays.put("2012-11-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_51, R.string.qr_51, 51)));
		holidays.put("2012-11-22",new HolidayInfo(new HolidayEntry(R.drawable.qr_53, R.string.qr_53, 53)));
		holidays.put("2012-12-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_56, R.string.qr_56, 56)));
		holidays.put("2012-12-25",new HolidayInfo(new HolidayEntry(R.drawable.qr_57, R.string.qr_57, 57)));
		
		// From here the keys carry 2013. Lookups depend on the year as well as on month and day,
		// so a recurring date such as month 12 day 25 must be put again for every year it should
		// be found in.
		holidays.put("2013-1-19",new HolidayInfo(new HolidayEntry(R.drawable.qr_1, R.string.qr_1, 1)));
		holidays.put("2013-2-9",new HolidayInfo(new HolidayEntry(R.drawable.qr_3, R.string.qr_3, 3)));
		holidays.put("2013-2-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_4, R.string.qr_4, 4)));
		holidays.put("2013-2-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5)));
		holidays.put("2013-6-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_6, R.string.qr_6, 6)));
		holidays.put("2013-8-13",new HolidayInfo(new HolidayEntry(R.drawable.qr_7, R.string.qr_7, 7)));
		holidays.put("2013-9-19",new HolidayInfo(new HolidayEntry(R.drawable.qr_9, R.string.qr_9, 9)));
		holidays.put("2013-10-13",new HolidayInfo(new HolidayEntry(R.drawable.qr_10, R.string.qr_10, 10)));
		holidays.put("2013-1-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_11, R.string.qr_11, 11)));
		holidays.put("2013-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_15, R.string.qr_15, 15)));
		holidays.put("2013-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_17, R.string.qr_17, 17)));
		holidays.put("2013-3-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_19, R.string.qr_19, 19)));
		holidays.put("2013-3-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_20, R.string.qr_20, 20)));
		holidays.put("2013-3-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_21, R.string.qr_21, 21)));
		holidays.put("2013-3-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_22, R.string.qr_22, 22)));
		holidays.put("2013-4-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_24, R.string.qr_24, 24)));
		holidays.put("2013-4-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_25, R.string.qr_25, 25)));
		holidays.put("2013-5-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_28, R.string.qr_28, 28)));
		holidays.put("2013-5-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_29, R.string.qr_29, 29)));
		holidays.put("2013-5-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_31, R.string.qr_31, 31)));
		holidays.put("2013-6-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_33, R.string.qr_33, 33)));
		holidays.put("2013-6-16",new HolidayInfo(new HolidayEntry(R.drawable.qr_35, R.string.qr_35, 35)));
		holidays.put("2013-7-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_37, R.string.qr_37, 37)));
		holidays.put("2013-8-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_40, R.string.qr_40, 40)));
		holidays.put("2013-9-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_44, R.string.qr_44, 44)));
		holidays.put("2013-10-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_46, R.string.qr_46, 46)));
		holidays.put("2013-10-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_49, R.string.qr_49, 49)));
		holidays.put("2013-11-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_51, R.string.qr_51, 51)));
		holidays.put("2013-11-28",new HolidayInfo(new HolidayEntry(R.drawable.qr_53, R.string.qr_53, 53)));
		holidays.put("2013-12-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_56, R.string.qr_56, 56)));
		holidays.put("2013-12-25",new HolidayInfo(new HolidayEntry(R.drawable.qr_57, R.string.qr_57, 57)));
		
		// The 2014 block has 31 puts but only 30 distinct keys, because one date is put twice.
		holidays.put("2014-1-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_1, R.string.qr_1, 1)));
		holidays.put("2014-1-30",new HolidayInfo(new HolidayEntry(R.drawable.qr_3, R.string.qr_3, 3)));
		holidays.put("2014-1-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_4, R.string.qr_4, 4)));
		// This single-entry value is replaced when the same key is put again further down the
		// block, so it is never returned. Deleting the later put would leave only this one entry
		// for the date.
		holidays.put("2014-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5)));
		holidays.put("2014-6-2",new HolidayInfo(new HolidayEntry(R.drawable.qr_6, R.string.qr_6, 6)));
		holidays.put("2014-8-2",new HolidayInfo(new HolidayEntry(R.drawable.qr_7, R.string.qr_7, 7)));
		holidays.put("2014-9-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_9, R.string.qr_9, 9)));
		holidays.put("2014-10-2",new HolidayInfo(new HolidayEntry(R.drawable.qr_10, R.string.qr_10, 10)));
		holidays.put("2014-1-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_11, R.string.qr_11, 11)));
		// This key is also put earlier in the same year. HashMap.put replaces the earlier value,
		// so this entry carries both holidays that fall on the date.
		holidays.put("2014-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5),new HolidayEntry(R.drawable.qr_15, R.string.qr_15, 15)));
		holidays.put("2014-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_17, R.string.qr_17, 17)));
		holidays.put("2014-3-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_19, R.string.qr_19, 19)));
		holidays.put("2014-3-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_20, R.string.qr_20, 20)));
		holidays.put("2014-3-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_21, R.string.qr_21, 21)));
		holidays.put("2014-3-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_22, R.string.qr_22, 22)));
		holidays.put("2014-4-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_24, R.string.qr_24, 24)));
		holidays.put("2014-4-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_25, R.string.qr_25, 25)));
		holidays.put("2014-5-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_28, R.string.qr_28, 28)));
		holidays.put("2014-5-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_29, R.string.qr_29, 29)));
		holidays.put("2014-5-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_31, R.string.qr_31, 31)));
		holidays.put("2014-6-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_33, R.string.qr_33, 33)));
		holidays.put("2014-6-15",new HolidayInfo(new HolidayEntry(R.drawable.qr_35, R.string.qr_35, 35)));
		holidays.put("2014-7-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_37, R.string.qr_37, 37)));
		holidays.put("2014-8-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_40, R.string.qr_40, 40)));
		holidays.put("2014-9-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_44, R.string.qr_44, 44)));
		holidays.put("2014-10-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_46, R.string.qr_46, 46)));
		holidays.put("2014-10-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_49, R.string.qr_49, 49)));
		holidays.put("2014-11-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_51, R.string.qr_51, 51)));
		holidays.put("2014-11-27",new HolidayInfo(new HolidayEntry(R.drawable.qr_53, R.string.qr_53, 53)));
		holidays.put("2014-12-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_56, R.string.qr_56, 56)));
		holidays.put("2014-12-25",new HolidayInfo(new HolidayEntry(R.drawable.qr_57, R.string.qr_57, 57)));
		
		// The 2015 block likewise has 31 puts for 30 keys.
		holidays.put("2015-1-27",new HolidayInfo(new HolidayEntry(R.drawable.qr_1, R.string.qr_1, 1)));
		holidays.put("2015-2-18",new HolidayInfo(new HolidayEntry(R.drawable.qr_3, R.string.qr_3, 3)));
		holidays.put("2015-2-19",new HolidayInfo(new HolidayEntry(R.drawable.qr_4, R.string.qr_4, 4)));
		// The later put of the same key in this block replaces this value, so lookups for this
		// date never see this one-entry value.
		holidays.put("2015-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5)));
		holidays.put("2015-6-20",new HolidayInfo(new HolidayEntry(R.drawable.qr_6, R.string.qr_6, 6)));
		holidays.put("2015-8-20",new HolidayInfo(new HolidayEntry(R.drawable.qr_7, R.string.qr_7, 7)));
		holidays.put("2015-9-27",new HolidayInfo(new HolidayEntry(R.drawable.qr_9, R.string.qr_9, 9)));
		holidays.put("2015-10-21",new HolidayInfo(new HolidayEntry(R.drawable.qr_10, R.string.qr_10, 10)));
		holidays.put("2015-1-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_11, R.string.qr_11, 11)));
		holidays.put("2015-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_15, R.string.qr_15, 15)));
		// Same key as earlier in this year; as a later put, this entry replaces that one, so it carries both holidays.
		holidays.put("2015-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5),new HolidayEntry(R.drawable.qr_17, R.string.qr_17, 17)));
		holidays.put("2015-3-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_19, R.string.qr_19, 19)));
		holidays.put("2015-3-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_20, R.string.qr_20, 20)));
		holidays.put("2015-3-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_21, R.string.qr_21, 21)));
		holidays.put("2015-3-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_22, R.string.qr_22, 22)));
		holidays.put("2015-4-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_24, R.string.qr_24, 24)));
		holidays.put("2015-4-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_25, R.string.qr_25, 25)));
		holidays.put("2015-5-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_28, R.string.qr_28, 28)));
		holidays.put("2015-5-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_29, R.string.qr_29, 29)));
		holidays.put("2015-5-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_31, R.string.qr_31, 31)));
		holidays.put("2015-6-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_33, R.string.qr_33, 33)));
		holidays.put("2015-6-21",new HolidayInfo(new HolidayEntry(R.drawable.qr_35, R.string.qr_35, 35)));
		holidays.put("2015-7-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_37, R.string.qr_37, 37)));
		holidays.put("2015-8-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_40, R.string.qr_40, 40)));
		holidays.put("2015-9-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_44, R.string.qr_44, 44)));
		holidays.put("2015-10-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_46, R.string.qr_46, 46)));
		holidays.put("2015-10-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_49, R.string.qr_49, 49)));
		holidays.put("2015-11-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_51, R.string.qr_51, 51)));
		holidays.put("2015-11-26",new HolidayInfo(new HolidayEntry(R.drawable.qr_53, R.string.qr_53, 53)));
		holidays.put("2015-12-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_56, R.string.qr_56, 56)));
		holidays.put("2015-12-25",new HolidayInfo(new HolidayEntry(R.drawable.qr_57, R.string.qr_57, 57)));
		
		// 2016 is the last year filled. With no later puts, getHolidayInfo(2017, 1, 1) misses and
		// returns the empty default.
		holidays.put("2016-1-17",new HolidayInfo(new HolidayEntry(R.drawable.qr_1, R.string.qr_1, 1)));
		holidays.put("2016-2-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_3, R.string.qr_3, 3)));
		holidays.put("2016-2-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_4, R.string.qr_4, 4)));
		holidays.put("2016-2-22",new HolidayInfo(new HolidayEntry(R.drawable.qr_5, R.string.qr_5, 5)));
		holidays.put("2016-6-9",new HolidayInfo(new HolidayEntry(R.drawable.qr_6, R.string.qr_6, 6)));
		holidays.put("2016-8-9",new HolidayInfo(new HolidayEntry(R.drawable.qr_7, R.string.qr_7, 7)));
		holidays.put("2016-9-15",new HolidayInfo(new HolidayEntry(R.drawable.qr_9, R.string.qr_9, 9)));
		holidays.put("2016-10-9",new HolidayInfo(new HolidayEntry(R.drawable.qr_10, R.string.qr_10, 10)));
		holidays.put("2016-1-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_11, R.string.qr_11, 11)));
		holidays.put("2016-2-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_15, R.string.qr_15, 15)));
		holidays.put("2016-3-5",new HolidayInfo(new HolidayEntry(R.drawable.qr_17, R.string.qr_17, 17)));
		holidays.put("2016-3-7",new HolidayInfo(new HolidayEntry(R.drawable.qr_19, R.string.qr_19, 19)));
		holidays.put("2016-3-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_20, R.string.qr_20, 20)));
		holidays.put("2016-3-12",new HolidayInfo(new HolidayEntry(R.drawable.qr_21, R.string.qr_21, 21)));
		holidays.put("2016-3-14",new HolidayInfo(new HolidayEntry(R.drawable.qr_22, R.string.qr_22, 22)));
		holidays.put("2016-4-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_24, R.string.qr_24, 24)));
		holidays.put("2016-4-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_25, R.string.qr_25, 25)));
		holidays.put("2016-5-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_28, R.string.qr_28, 28)));
		holidays.put("2016-5-4",new HolidayInfo(new HolidayEntry(R.drawable.qr_29, R.string.qr_29, 29)));
		holidays.put("2016-5-8",new HolidayInfo(new HolidayEntry(R.drawable.qr_31, R.string.qr_31, 31)));
		holidays.put("2016-6-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_33, R.string.qr_33, 33)));
		holidays.put("2016-6-19",new HolidayInfo(new HolidayEntry(R.drawable.qr_35, R.string.qr_35, 35)));
		holidays.put("2016-7-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_37, R.string.qr_37, 37)));
		holidays.put("2016-8-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_40, R.string.qr_40, 40)));
		holidays.put("2016-9-10",new HolidayInfo(new HolidayEntry(R.drawable.qr_44, R.string.qr_44, 44)));
		holidays.put("2016-10-1",new HolidayInfo(new HolidayEntry(R.drawable.qr_46, R.string.qr_46, 46)));
		holidays.put("2016-10-31",new HolidayInfo(new HolidayEntry(R.drawable.qr_49, R.string.qr_49, 49)));
		holidays.put("2016-11-11",new HolidayInfo(new HolidayEntry(R.drawable.qr_51, R.string.qr_51, 51)));
		holidays.put("2016-11-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_53, R.string.qr_53, 53)));
		holidays.put("2016-12-24",new HolidayInfo(new HolidayEntry(R.drawable.qr_56, R.string.qr_56, 56)));
		holidays.put("2016-12-25",new HolidayInfo(new HolidayEntry(R.drawable.qr_57, R.string.qr_57, 57)));
	}
	
	/**
	 * Looks up the entries for one date. month must be 1 to 12 and day the day of the month, both
	 * as plain numbers, because the keys use months such as "-12-". Passing a zero-based month,
	 * such as the value of Calendar.MONTH, would shift every lookup back one month. Example:
	 * (2013, 3, 5) builds "2013-3-5" and returns the HolidayInfo put for it, while (2013, 3, 6)
	 * has no key and returns defaultInfo. The result is never null.
	 */
	public static HolidayInfo getHolidayInfo(int year,int month,int day) {
		// Builds the same unpadded key that the initializer uses, so the map lookup is an exact
		// string match.
		String _day = formatDate(year, month, day);
		// HashMap.get returns null both for an absent key and for a null value. No null values are
		// put, so null here means the date is not in the table.
		HolidayInfo jieriDays = holidays.get(_day);
		if(jieriDays==null){
			// Substitutes the shared empty result so callers need no null check.
			jieriDays = defaultInfo;
		}
		// Logs the key and the result on every call, hit or miss. The arguments are passed to the
		// logger as separate pieces rather than joined here.
		LogHelper.d("JieriUnit", "getJieri,_day=",_day,",jieriDays=",jieriDays);
		// Returns the object stored in the map or the shared default, not a copy, so asking for
		// the same date again gives back the same instance.
		return jieriDays;
	}
	
	/**
	 * Joins the three ints with hyphens and no zero padding, so (2016, 2, 7) gives "2016-2-7" and
	 * never "2016-02-07". Any int is accepted: an out-of-range value still produces a string that
	 * matches no key, and a negative month yields a doubled hyphen such as "2016--1-7".
	 */
	public static String formatDate(int year,int month,int day){
		return year+"-"+month+"-"+day;
	}
	
}
