/*
 * Loads analysed image rows grouped by one tag column and turns each tag value into a titled group
 * of valid images. Festival and solar-term groups show their tag as title, month and year groups
 * show a date title, and every other column is titled by the first row's day. regroup later splits
 * a loaded group into one group per day. flattenImages merges query results into one flat image
 * list.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.DateUtils;
import com.cx.tools.utils.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * Groups the analysed images (middCommon) by one of its tag columns, by default by day.
 */
public class DateGroupProvider implements GroupProvider<ImgSearchGroup> {

	private final String pad;
	/**
	 * Affects only the day-titled groups in createGroup and the subtitles regroup sets.
	 */
	private boolean useLunar;

	public DateGroupProvider() {
		this("dayTag");
	}

	/**
	 * pad is the middCommon column whose equal values form one group.
	 */
	public DateGroupProvider(String pad) {
		this.pad = pad;
	}

	public void setUseLunar(boolean useLunar) {
		this.useLunar = useLunar;
	}

	/**
	 * Calendar.MONTH is 0-based, hence the +1; 5 March 2021 gives "2021年3月5日".
	 */
	public static String dayLabel(Calendar calendar) {
		return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	static String lunarLabel(Calendar calendar) {
		LunarDate lunar = new LunarDate(calendar.getTimeInMillis());
		// The lunar month and day are 1-based, so lunar month 1, day 15 reads lunarMonthNames[0]
		// and lunarDayNames[14].
		return DateUtils.lunarMonthNames[lunar.getLunarMonth() - 1] + DateUtils.lunarDayNames[lunar.getLunarDay() - 1];
	}

	public static ArrayList<ImagesModel> flattenImages(ArrayList<GroupSearchMiddCommon> commons) {
		ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();
		if (commons != null) {
			for (GroupSearchMiddCommon group : commons) {
				for (SearchMiddCommon item : group) {
					// Rows that fail isValidFile are dropped, so the result can be shorter than
					// the row count.
					if (SearchCommonService.isValidFile(item)) {
						images.add(item.convert());
					}
				}
			}
		}
		return images;
	}

	/**
	 * The group for the rows of item's value: festival and solar-term groups are titled by that
	 * name, the others by the item's day (with the tag's own value as subtitle).
	 */
	protected ImgSearchGroup createGroup(SearchMiddCommon item) {
		Calendar calendar = Calendar.getInstance();
		// imgDate is in seconds; 1000L makes the product a long before setTimeInMillis.
		calendar.setTimeInMillis(item.imgDate * 1000L);
		ImgSearchGroup group;
		if ("jieRiTag".equals(pad)) {
			group = new ImgSearchGroup(item.jieRiTag);
			group.subTitle = dayLabel(calendar);
		} else if ("jieQiTag".equals(pad)) {
			group = new ImgSearchGroup(item.jieQiTag);
			group.subTitle = dayLabel(calendar);
		} else if ("monthTag".equals(pad)) {
			group = new ImgSearchGroup(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
		} else if ("yearTag".equals(pad)) {
			group = new ImgSearchGroup(calendar.get(Calendar.YEAR) + "年");
		} else {
			// weekendTag, weekTag and dayTag all land here, so their groups carry the first row's
			// day as title.
			group = new ImgSearchGroup(useLunar ? lunarLabel(calendar) : dayLabel(calendar));
		}
		return group;
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<GroupSearchMiddCommon> commonsList = PhotoSearchDbHelper.getInstance().queryCommonsByField(pad);
		// An empty or failed query returns null, not an empty list, so callers must check for
		// null.
		if (commonsList == null || commonsList.isEmpty()) {
			return null;
		}
		ArrayList<ImgSearchGroup> groups = new ArrayList<ImgSearchGroup>();
		for (GroupSearchMiddCommon commons : commonsList) {
			if (commons != null && !commons.isEmpty()) {
				// All rows share the tag value, so the first row alone sets the title.
				ImgSearchGroup group = createGroup(commons.get(0));
				for (SearchMiddCommon item : commons) {
					if (SearchCommonService.isValidFile(item)) {
						group.addItem(item.convert());
					}
				}
				// A group whose rows are all invalid is left out.
				if (group.size() > 0) {
					groups.add(group);
				}
			}
		}
		return groups;
	}

	/**
	 * Splits one group's images into one group per day, in the order the images come.
	 */
	public ArrayList<ImgSearchGroup> regroup(ImgSearchGroup source) {
		ArrayList<ImgSearchGroup> result = new ArrayList<ImgSearchGroup>();
		if (source == null) {
			return result;
		}
		// Keys keep first-seen order, and result receives each new group at the same moment, so
		// the output follows the images' order.
		LinkedHashMap<String, ImgSearchGroup> byDay = new LinkedHashMap<String, ImgSearchGroup>();
		Calendar calendar = Calendar.getInstance();
		for (ImagesModel model : source.items) {
			// data_added is in seconds like imgDate; two images of one calendar day share a key.
			calendar.setTimeInMillis(model.data_added * 1000L);
			String key = dayLabel(calendar);
			ImgSearchGroup group = byDay.get(key);
			if (group == null) {
				group = new ImgSearchGroup(key);
				group.subTitle = useLunar ? lunarLabel(calendar) : null;
				// Each day group keeps the source group's dateType and loveGid.
				group.dateType = source.dateType;
				group.loveGid = source.loveGid;
				byDay.put(key, group);
				result.add(group);
			}
			group.addItem(model);
		}
		return result;
	}
}
