/*
 * Date helpers for photos that turn a capture date into a holiday title, an anniversary text or a
 * business-day decision. Holiday titles come from JieRiDataHelper data, anniversaries from
 * PhotoSearchDbHelper, and the business-day setting from a PolicyHelper item. Each method returns
 * null or false when the date is null or nothing matches.
 */
package com.cx.module.photo.utils;

import android.content.Context;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.base.JieRiDataHelper;
import com.cx.tools.base.PolicyHelper;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.DateUtils;
import com.cx.tools.utils.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDateUtils {
	/**
	 * 根据照片的拍摄时间获取照片带有的节日标题
	 */
	public static String getHolidayTitle(Context context, Calendar imgDate) {
		String holidayTitle = null;
		if (null != imgDate) {
			JSONObject holidayJSONObject = JieRiDataHelper.loadJieRiData(context);
			if (null != holidayJSONObject) {
				JSONArray holidayArray = null;
				try {
					holidayArray = holidayJSONObject.getJSONArray("list");
				} catch (JSONException e) {
					e.printStackTrace();
					// A holiday object without a "list" array gives a null title.
					return holidayTitle;
				}
				int length = holidayArray.length();
				if (length > 0) {
					// Each entry's dateInt is compared with both the year-month-day and the
					// month-day values that DateUtils builds, so an entry written in either form
					// can match.
					int solarTimeYear = DateUtils.toYearMonthDayInt(imgDate.get(Calendar.YEAR),
							imgDate.get(Calendar.MONTH) + 1,
							imgDate.get(Calendar.DAY_OF_MONTH));
					int solarTimeMonth = DateUtils.toMonthDayInt(imgDate.get(Calendar.MONTH) + 1,
							imgDate.get(Calendar.DAY_OF_MONTH));
					// LunarDate receives the zero-based Calendar month as it is, while the
					// DateUtils calls above add one to it.
					LunarDate lunarDate = new LunarDate(imgDate.get(Calendar.YEAR), imgDate.get(Calendar.MONTH),
							imgDate.get(Calendar.DAY_OF_MONTH));
					int lunarTimeYear = DateUtils.toYearMonthDayInt(lunarDate.getLunarYear(),
							lunarDate.getLunarMonth(), lunarDate.getLunarDay());
					int lunarTimeMonth = DateUtils.toMonthDayInt(lunarDate.getLunarMonth(), lunarDate.getLunarDay());

					// Only entries with labelType 1 count, and the first match in list order wins.
					// Entries with a calendarType other than 1 or 2 are ignored.
					for (int i = 0; i < length; i++) {
						JSONObject holidayItem = holidayArray.optJSONObject(i);
						if (null != holidayItem &&
								holidayItem.optInt("labelType", 0) == 1) {
							int calendarType = holidayItem.optInt("calendarType", 0);//公历or农历
							int dateInt = holidayItem.optInt("dateInt", 0); //哪月哪日
							if (calendarType == 2) { //公历
								if (dateInt == solarTimeMonth ||
										dateInt == solarTimeYear) {
									holidayTitle = holidayItem.optString("title");
									break;
								}
							} else if (calendarType == 1) {//农历
								if (dateInt == lunarTimeYear ||
										dateInt == lunarTimeMonth) {
									holidayTitle = holidayItem.optString("title");
									break;
								}

							}
						}
					}
				}
			}
		}
		return holidayTitle;
	}

	/**
	 * 获取当前时间对应的纪念日文本
	 */
	public static String getEventsText(Calendar calendar) {
		String eventsText = null;
		if (null != calendar) {
			// The titles are joined in query order with "/" between them, so ["A","B"] becomes
			// "A/B". An empty or null result gives null rather than an empty string.
			ArrayList<String> events = PhotoSearchDbHelper.getInstance().queryLoveTitlesForDate(calendar);
			if (null != events &&
					events.size() > 0) {
				StringBuffer eventsBuff = new StringBuffer();
				int length = events.size();
				for (int i = 0; i < length; i++) {
					if (i == 0) {
						eventsBuff.append(events.get(i));
					} else {
						eventsBuff.append("/" + events.get(i));
					}
				}
				eventsText = eventsBuff.toString();
			}

		}
		return eventsText;
	}

	/**
	 * 根据照片的拍摄时间判断照片是否在节日营业设置，默认是不营业
	 */
	public static boolean isHolidayBusinessDay(Context context, Calendar imgDate) {
		boolean reaulst = false;
		if (null != imgDate) {
			// The feature is active only when the policy item exists and its "on" value is 1 or
			// more. When it is active, the configured "date" must equal either the full-date value
			// or the month-day value of the photo.
			JSONObject policyJSONObject = PolicyHelper.getPolicyItem(context, "cardConf", "notice_photo_date_business");
			if (policyJSONObject != null && policyJSONObject.optInt("on", 0) >= 1) {
				int businessDate = policyJSONObject.optInt("date", 0);
				int solarTimeYear = DateUtils.toYearMonthDayInt(imgDate.get(Calendar.YEAR),
						imgDate.get(Calendar.MONTH) + 1,
						imgDate.get(Calendar.DAY_OF_MONTH));
				int solarTimeMonth = DateUtils.toMonthDayInt(imgDate.get(Calendar.MONTH) + 1,
						imgDate.get(Calendar.DAY_OF_MONTH));
				LogHelper.logInfo("ImgJieRiCheckedUtil", "ImgJieRiCheckedUtil.timeOnJieRiBusiness solarTimeYear="+solarTimeYear+", solarTimeMonth="+solarTimeMonth);
				if (businessDate == solarTimeYear || businessDate == solarTimeMonth) {
					reaulst = true;
				}
			}
		}
		return reaulst;
	}


}
