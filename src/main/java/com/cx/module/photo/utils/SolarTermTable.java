/*
 * Looks up a per-day icon record for a calendar date from a fixed table. A static initializer
 * fills a HashMap keyed by unpadded "year-month-day" strings, with 24 HolidayIcon entries for each
 * year from 2012 through 2016. getSolarTerm builds the key with formatDayKey and returns the
 * matching record, or a shared fallback built from -1 values, then logs the lookup. The table is
 * filled once during class initialization and only read afterwards, so callers need no setup call
 * before looking up a date. Any unlisted day gets the fallback, and that includes every date
 * outside 2012–2016.
 */
package com.cx.module.photo.utils;

import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;

/**
 * Holds only static state and static methods, and nothing in the shown code creates instances.
 * Lookups read the map filled by the static block below and do not modify it.
 */
public class SolarTermTable {

    /**
     * Maps a formatted date key to its record. Keys must match formatDayKey output exactly, so a
     * padded "2013-01-05" or a key built from a zero-based month will find nothing. Putting a
     * second record under an existing date key silently replaces the earlier one.
     */
    private static HashMap<String, HolidayIcon> termsByDate;
    /**
     * One instance is returned for every miss, so all unmatched dates give callers the same
     * object. A caller can recognise a miss by its -1 values or by comparing identity with the
     * other results.
     */
    private static HolidayIcon fallbackTerm;

    static {
        // Capacity 24 covers one year's rows. The 120 rows put below grow the map past that during
        // initialization, which only costs rehashing and does not change lookups.
        termsByDate = new HashMap<String, HolidayIcon>(24);
        termsByDate.clear();
        // Gives getSolarTerm a non-null value to hand back when a date has no entry, so lookups
        // never return null.
        fallbackTerm = new HolidayIcon(-1, -1, -1);

        // Each year lists 24 dates in calendar order. The third constructor argument counts from 1
        // to 24 along them, paired with the drawable and resource id of the same number. The day
        // for a given index shifts between years: index 3 falls on Feb 4 in 2012 but on Feb 3 in
        // 2013. For that reason every year needs its own rows rather than one shared month-day
        // rule.
        termsByDate.put("2012-1-6", new HolidayIcon(PhotoDrawables.qj_1, PhotoResourceIds.qj_1, 1));
        termsByDate.put("2012-1-20", new HolidayIcon(PhotoDrawables.qj_2, PhotoResourceIds.qj_2, 2));
        termsByDate.put("2012-2-4", new HolidayIcon(PhotoDrawables.qj_3, PhotoResourceIds.qj_3, 3));
        termsByDate.put("2012-2-19", new HolidayIcon(PhotoDrawables.qj_4, PhotoResourceIds.qj_4, 4));
        termsByDate.put("2012-3-5", new HolidayIcon(PhotoDrawables.qj_5, PhotoResourceIds.qj_5, 5));
        termsByDate.put("2012-3-20", new HolidayIcon(PhotoDrawables.qj_6, PhotoResourceIds.qj_6, 6));
        termsByDate.put("2012-4-4", new HolidayIcon(PhotoDrawables.qj_7, PhotoResourceIds.qj_7, 7));
        termsByDate.put("2012-4-20", new HolidayIcon(PhotoDrawables.qj_8, PhotoResourceIds.qj_8, 8));
        termsByDate.put("2012-5-5", new HolidayIcon(PhotoDrawables.qj_9, PhotoResourceIds.qj_9, 9));
        termsByDate.put("2012-5-21", new HolidayIcon(PhotoDrawables.qj_10, PhotoResourceIds.qj_10, 10));
        termsByDate.put("2012-6-5", new HolidayIcon(PhotoDrawables.qj_11, PhotoResourceIds.qj_11, 11));
        termsByDate.put("2012-6-21", new HolidayIcon(PhotoDrawables.qj_12, PhotoResourceIds.qj_12, 12));
        termsByDate.put("2012-7-7", new HolidayIcon(PhotoDrawables.qj_13, PhotoResourceIds.qj_13, 13));
        termsByDate.put("2012-7-22", new HolidayIcon(PhotoDrawables.qj_14, PhotoResourceIds.qj_14, 14));
        termsByDate.put("2012-8-7", new HolidayIcon(PhotoDrawables.qj_15, PhotoResourceIds.qj_15, 15));
        termsByDate.put("2012-8-23", new HolidayIcon(PhotoDrawables.qj_16, PhotoResourceIds.qj_16, 16));
        termsByDate.put("2012-9-7", new HolidayIcon(PhotoDrawables.qj_17, PhotoResourceIds.qj_17, 17));
        termsByDate.put("2012-9-22", new HolidayIcon(PhotoDrawables.qj_18, PhotoResourceIds.qj_18, 18));
        termsByDate.put("2012-10-8", new HolidayIcon(PhotoDrawables.qj_19, PhotoResourceIds.qj_19, 19));
        termsByDate.put("2012-10-23", new HolidayIcon(PhotoDrawables.qj_20, PhotoResourceIds.qj_20, 20));
        termsByDate.put("2012-11-7", new HolidayIcon(PhotoDrawables.qj_21, PhotoResourceIds.qj_21, 21));
        termsByDate.put("2012-11-22", new HolidayIcon(PhotoDrawables.qj_22, PhotoResourceIds.qj_22, 22));
        termsByDate.put("2012-12-6", new HolidayIcon(PhotoDrawables.qj_23, PhotoResourceIds.qj_23, 23));
        termsByDate.put("2012-12-21", new HolidayIcon(PhotoDrawables.qj_24, PhotoResourceIds.qj_24, 24));
        //以下为2013年节气数据
        termsByDate.put("2013-1-5", new HolidayIcon(PhotoDrawables.qj_1, PhotoResourceIds.qj_1, 1));
        // The same 24-index sequence as 2012 starts again at 1 for the new year, and only the days
        // differ, for example index 14 on Jul 23 here against Jul 22 in 2012.
        termsByDate.put("2013-1-20", new HolidayIcon(PhotoDrawables.qj_2, PhotoResourceIds.qj_2, 2));
        termsByDate.put("2013-2-3", new HolidayIcon(PhotoDrawables.qj_3, PhotoResourceIds.qj_3, 3));
        termsByDate.put("2013-2-19", new HolidayIcon(PhotoDrawables.qj_4, PhotoResourceIds.qj_4, 4));
        termsByDate.put("2013-3-5", new HolidayIcon(PhotoDrawables.qj_5, PhotoResourceIds.qj_5, 5));
        termsByDate.put("2013-3-20", new HolidayIcon(PhotoDrawables.qj_6, PhotoResourceIds.qj_6, 6));
        termsByDate.put("2013-4-4", new HolidayIcon(PhotoDrawables.qj_7, PhotoResourceIds.qj_7, 7));
        termsByDate.put("2013-4-20", new HolidayIcon(PhotoDrawables.qj_8, PhotoResourceIds.qj_8, 8));
        termsByDate.put("2013-5-5", new HolidayIcon(PhotoDrawables.qj_9, PhotoResourceIds.qj_9, 9));
        termsByDate.put("2013-5-21", new HolidayIcon(PhotoDrawables.qj_10, PhotoResourceIds.qj_10, 10));
        termsByDate.put("2013-6-5", new HolidayIcon(PhotoDrawables.qj_11, PhotoResourceIds.qj_11, 11));
        termsByDate.put("2013-6-21", new HolidayIcon(PhotoDrawables.qj_12, PhotoResourceIds.qj_12, 12));
        termsByDate.put("2013-7-7", new HolidayIcon(PhotoDrawables.qj_13, PhotoResourceIds.qj_13, 13));
        termsByDate.put("2013-7-23", new HolidayIcon(PhotoDrawables.qj_14, PhotoResourceIds.qj_14, 14));
        termsByDate.put("2013-8-7", new HolidayIcon(PhotoDrawables.qj_15, PhotoResourceIds.qj_15, 15));
        termsByDate.put("2013-8-23", new HolidayIcon(PhotoDrawables.qj_16, PhotoResourceIds.qj_16, 16));
        termsByDate.put("2013-9-7", new HolidayIcon(PhotoDrawables.qj_17, PhotoResourceIds.qj_17, 17));
        termsByDate.put("2013-9-23", new HolidayIcon(PhotoDrawables.qj_18, PhotoResourceIds.qj_18, 18));
        termsByDate.put("2013-10-8", new HolidayIcon(PhotoDrawables.qj_19, PhotoResourceIds.qj_19, 19));
        termsByDate.put("2013-10-23", new HolidayIcon(PhotoDrawables.qj_20, PhotoResourceIds.qj_20, 20));
        termsByDate.put("2013-11-7", new HolidayIcon(PhotoDrawables.qj_21, PhotoResourceIds.qj_21, 21));
        termsByDate.put("2013-11-22", new HolidayIcon(PhotoDrawables.qj_22, PhotoResourceIds.qj_22, 22));
        termsByDate.put("2013-12-7", new HolidayIcon(PhotoDrawables.qj_23, PhotoResourceIds.qj_23, 23));
        termsByDate.put("2013-12-21", new HolidayIcon(PhotoDrawables.qj_24, PhotoResourceIds.qj_24, 24));
        //以下为2014年节气数据 
        termsByDate.put("2014-1-5", new HolidayIcon(PhotoDrawables.qj_1, PhotoResourceIds.qj_1, 1));
        // The 2014 rows follow the same pattern. Extending the table to another year means adding
        // 24 such rows with keys in formatDayKey's unpadded form.
        termsByDate.put("2014-1-20", new HolidayIcon(PhotoDrawables.qj_2, PhotoResourceIds.qj_2, 2));
        termsByDate.put("2014-2-4", new HolidayIcon(PhotoDrawables.qj_3, PhotoResourceIds.qj_3, 3));
        termsByDate.put("2014-2-19", new HolidayIcon(PhotoDrawables.qj_4, PhotoResourceIds.qj_4, 4));
        termsByDate.put("2014-3-6", new HolidayIcon(PhotoDrawables.qj_5, PhotoResourceIds.qj_5, 5));
        termsByDate.put("2014-3-21", new HolidayIcon(PhotoDrawables.qj_6, PhotoResourceIds.qj_6, 6));
        termsByDate.put("2014-4-5", new HolidayIcon(PhotoDrawables.qj_7, PhotoResourceIds.qj_7, 7));
        termsByDate.put("2014-4-20", new HolidayIcon(PhotoDrawables.qj_8, PhotoResourceIds.qj_8, 8));
        termsByDate.put("2014-5-5", new HolidayIcon(PhotoDrawables.qj_9, PhotoResourceIds.qj_9, 9));
        termsByDate.put("2014-5-21", new HolidayIcon(PhotoDrawables.qj_10, PhotoResourceIds.qj_10, 10));
        termsByDate.put("2014-6-6", new HolidayIcon(PhotoDrawables.qj_11, PhotoResourceIds.qj_11, 11));
        termsByDate.put("2014-6-21", new HolidayIcon(PhotoDrawables.qj_12, PhotoResourceIds.qj_12, 12));
        termsByDate.put("2014-7-7", new HolidayIcon(PhotoDrawables.qj_13, PhotoResourceIds.qj_13, 13));
        termsByDate.put("2014-7-23", new HolidayIcon(PhotoDrawables.qj_14, PhotoResourceIds.qj_14, 14));
        termsByDate.put("2014-8-7", new HolidayIcon(PhotoDrawables.qj_15, PhotoResourceIds.qj_15, 15));
        termsByDate.put("2014-8-23", new HolidayIcon(PhotoDrawables.qj_16, PhotoResourceIds.qj_16, 16));
        termsByDate.put("2014-9-7", new HolidayIcon(PhotoDrawables.qj_17, PhotoResourceIds.qj_17, 17));
        termsByDate.put("2014-9-23", new HolidayIcon(PhotoDrawables.qj_18, PhotoResourceIds.qj_18, 18));
        termsByDate.put("2014-10-8", new HolidayIcon(PhotoDrawables.qj_19, PhotoResourceIds.qj_19, 19));
        termsByDate.put("2014-10-23", new HolidayIcon(PhotoDrawables.qj_20, PhotoResourceIds.qj_20, 20));
        termsByDate.put("2014-11-7", new HolidayIcon(PhotoDrawables.qj_21, PhotoResourceIds.qj_21, 21));
        termsByDate.put("2014-11-22", new HolidayIcon(PhotoDrawables.qj_22, PhotoResourceIds.qj_22, 22));
        termsByDate.put("2014-12-7", new HolidayIcon(PhotoDrawables.qj_23, PhotoResourceIds.qj_23, 23));
        termsByDate.put("2014-12-22", new HolidayIcon(PhotoDrawables.qj_24, PhotoResourceIds.qj_24, 24));
        //以下为2015年节气数据 
        termsByDate.put("2015-1-6", new HolidayIcon(PhotoDrawables.qj_1, PhotoResourceIds.qj_1, 1));
        // In the 2015 rows several indices land a day later than in 2014, such as index 9 on May 6
        // and index 15 on Aug 8, which is why the dates are listed per year.
        termsByDate.put("2015-1-20", new HolidayIcon(PhotoDrawables.qj_2, PhotoResourceIds.qj_2, 2));
        termsByDate.put("2015-2-4", new HolidayIcon(PhotoDrawables.qj_3, PhotoResourceIds.qj_3, 3));
        termsByDate.put("2015-2-19", new HolidayIcon(PhotoDrawables.qj_4, PhotoResourceIds.qj_4, 4));
        termsByDate.put("2015-3-6", new HolidayIcon(PhotoDrawables.qj_5, PhotoResourceIds.qj_5, 5));
        termsByDate.put("2015-3-21", new HolidayIcon(PhotoDrawables.qj_6, PhotoResourceIds.qj_6, 6));
        termsByDate.put("2015-4-5", new HolidayIcon(PhotoDrawables.qj_7, PhotoResourceIds.qj_7, 7));
        termsByDate.put("2015-4-20", new HolidayIcon(PhotoDrawables.qj_8, PhotoResourceIds.qj_8, 8));
        termsByDate.put("2015-5-6", new HolidayIcon(PhotoDrawables.qj_9, PhotoResourceIds.qj_9, 9));
        termsByDate.put("2015-5-21", new HolidayIcon(PhotoDrawables.qj_10, PhotoResourceIds.qj_10, 10));
        termsByDate.put("2015-6-6", new HolidayIcon(PhotoDrawables.qj_11, PhotoResourceIds.qj_11, 11));
        termsByDate.put("2015-6-22", new HolidayIcon(PhotoDrawables.qj_12, PhotoResourceIds.qj_12, 12));
        termsByDate.put("2015-7-7", new HolidayIcon(PhotoDrawables.qj_13, PhotoResourceIds.qj_13, 13));
        termsByDate.put("2015-7-23", new HolidayIcon(PhotoDrawables.qj_14, PhotoResourceIds.qj_14, 14));
        termsByDate.put("2015-8-8", new HolidayIcon(PhotoDrawables.qj_15, PhotoResourceIds.qj_15, 15));
        termsByDate.put("2015-8-23", new HolidayIcon(PhotoDrawables.qj_16, PhotoResourceIds.qj_16, 16));
        termsByDate.put("2015-9-8", new HolidayIcon(PhotoDrawables.qj_17, PhotoResourceIds.qj_17, 17));
        termsByDate.put("2015-9-23", new HolidayIcon(PhotoDrawables.qj_18, PhotoResourceIds.qj_18, 18));
        termsByDate.put("2015-10-8", new HolidayIcon(PhotoDrawables.qj_19, PhotoResourceIds.qj_19, 19));
        termsByDate.put("2015-10-24", new HolidayIcon(PhotoDrawables.qj_20, PhotoResourceIds.qj_20, 20));
        termsByDate.put("2015-11-8", new HolidayIcon(PhotoDrawables.qj_21, PhotoResourceIds.qj_21, 21));
        termsByDate.put("2015-11-22", new HolidayIcon(PhotoDrawables.qj_22, PhotoResourceIds.qj_22, 22));
        termsByDate.put("2015-12-7", new HolidayIcon(PhotoDrawables.qj_23, PhotoResourceIds.qj_23, 23));
        termsByDate.put("2015-12-22", new HolidayIcon(PhotoDrawables.qj_24, PhotoResourceIds.qj_24, 24));
        //以下为2016年节气数据 
        termsByDate.put("2016-1-6", new HolidayIcon(PhotoDrawables.qj_1, PhotoResourceIds.qj_1, 1));
        // The 2016 rows end the table, so a lookup for 2017 or later builds a key that is absent
        // and falls through to fallbackTerm.
        termsByDate.put("2016-1-21", new HolidayIcon(PhotoDrawables.qj_2, PhotoResourceIds.qj_2, 2));
        termsByDate.put("2016-2-4", new HolidayIcon(PhotoDrawables.qj_3, PhotoResourceIds.qj_3, 3));
        termsByDate.put("2016-2-19", new HolidayIcon(PhotoDrawables.qj_4, PhotoResourceIds.qj_4, 4));
        termsByDate.put("2016-3-5", new HolidayIcon(PhotoDrawables.qj_5, PhotoResourceIds.qj_5, 5));
        termsByDate.put("2016-3-20", new HolidayIcon(PhotoDrawables.qj_6, PhotoResourceIds.qj_6, 6));
        termsByDate.put("2016-4-4", new HolidayIcon(PhotoDrawables.qj_7, PhotoResourceIds.qj_7, 7));
        termsByDate.put("2016-4-19", new HolidayIcon(PhotoDrawables.qj_8, PhotoResourceIds.qj_8, 8));
        termsByDate.put("2016-5-5", new HolidayIcon(PhotoDrawables.qj_9, PhotoResourceIds.qj_9, 9));
        termsByDate.put("2016-5-20", new HolidayIcon(PhotoDrawables.qj_10, PhotoResourceIds.qj_10, 10));
        termsByDate.put("2016-6-5", new HolidayIcon(PhotoDrawables.qj_11, PhotoResourceIds.qj_11, 11));
        termsByDate.put("2016-6-21", new HolidayIcon(PhotoDrawables.qj_12, PhotoResourceIds.qj_12, 12));
        termsByDate.put("2016-7-7", new HolidayIcon(PhotoDrawables.qj_13, PhotoResourceIds.qj_13, 13));
        termsByDate.put("2016-7-22", new HolidayIcon(PhotoDrawables.qj_14, PhotoResourceIds.qj_14, 14));
        termsByDate.put("2016-8-7", new HolidayIcon(PhotoDrawables.qj_15, PhotoResourceIds.qj_15, 15));
        termsByDate.put("2016-8-23", new HolidayIcon(PhotoDrawables.qj_16, PhotoResourceIds.qj_16, 16));
        termsByDate.put("2016-9-7", new HolidayIcon(PhotoDrawables.qj_17, PhotoResourceIds.qj_17, 17));
        termsByDate.put("2016-9-22", new HolidayIcon(PhotoDrawables.qj_18, PhotoResourceIds.qj_18, 18));
        termsByDate.put("2016-10-8", new HolidayIcon(PhotoDrawables.qj_19, PhotoResourceIds.qj_19, 19));
        termsByDate.put("2016-10-23", new HolidayIcon(PhotoDrawables.qj_20, PhotoResourceIds.qj_20, 20));
        termsByDate.put("2016-11-7", new HolidayIcon(PhotoDrawables.qj_21, PhotoResourceIds.qj_21, 21));
        termsByDate.put("2016-11-22", new HolidayIcon(PhotoDrawables.qj_22, PhotoResourceIds.qj_22, 22));
        termsByDate.put("2016-12-6", new HolidayIcon(PhotoDrawables.qj_23, PhotoResourceIds.qj_23, 23));
        termsByDate.put("2016-12-21", new HolidayIcon(PhotoDrawables.qj_24, PhotoResourceIds.qj_24, 24));
    }
    /**
     * Returns the record for a date, or the shared fallback when none is listed; month and day are
     * plain 1-based numbers, with month 12 in the table and no month 0. Example: (2013, 2, 3)
     * builds "2013-2-3" and returns the record with index 3. (2013, 2, 4) has no entry, so it
     * returns fallbackTerm.
     */
    public static HolidayIcon getSolarTerm(int year, int month, int day) {
        // The key is built by the same formatter whose output format the table keys follow, so a
        // change to formatDayKey would need every key string in the static block changed to match.
        String dayKey = formatDayKey(year, month, day);
        HolidayIcon term = termsByDate.get(dayKey);
        // HashMap.get yields null for an absent key. Swapping in the fallback here spares callers
        // a null check, but it also makes a miss look like an ordinary result unless they test for
        // it.
        if (term == null) {
            term = fallbackTerm;
        }
        // Logs every call, hit or miss, with the key and the chosen record. Code that calls this
        // once per displayed day therefore writes one log line per day.
        LogHelper.logErrorArgs("JieqiUnit", "getJieqi,_day=",dayKey,",jieqiDay=",term);
        // A hit returns the instance stored in the map, and repeated lookups of the same date
        // return that same object, so callers share it rather than receiving their own.
        return term;
    }
    /**
     * Public so other code can build keys in exactly the table's format. The numbers are joined
     * with hyphens, with no zero padding and no range checks: (2014, 12, 22) gives "2014-12-22"
     * and (2014, 1, 5) gives "2014-1-5". Out-of-range or negative values still produce a string,
     * such as "2014-13-40", which simply matches no entry.
     */
    public static String formatDayKey(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

}
