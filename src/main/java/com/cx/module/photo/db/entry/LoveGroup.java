/*
 * A user-made photo group with a title, a date to recall it by, and its image rows in midds. The
 * date is kept two ways: dateAdd as an eight-digit solar yyyymmdd and dateAddNong as a four-digit
 * lunar mmdd. revert fills one of them from an ImgSearchGroup according to dateType.
 * getDateAddNong derives the lunar form from dateAdd when only the solar one is known, and setTime
 * repacks dateAdd from year, month and day.
 */
package com.cx.module.photo.db.entry;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.LunarDate;

import java.io.Serializable;
import java.util.ArrayList;

public class LoveGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public LoveGroup() {
	}

	public long id;
	public String title;
	public String subTitle;
	public long createDate;
	/**
	 * 8位数字
	 */
	public int dateAdd = -1;
	/**
	 * 4位数字，如0710
	 */
	private int dateAddNong = -1;
	public int dateType;
	public int isSync;
	public ArrayList<LoveMidd> midds = new ArrayList<LoveMidd>();
	public int year, month, day;
	public String fileMd5;

	public LoveGroup(long id, String title, String subTitle, long createDate,
			int dateAdd, int dateAddNong, int dateType, int isSync) {
		this.id = id;
		this.title = title;
		this.subTitle = subTitle;
		this.createDate = createDate;
		this.dateAdd = dateAdd;
		this.dateAddNong = dateAddNong;
		this.dateType = dateType;
		this.isSync = isSync;
	}

	public LoveGroup(String title, long createDate, int dateAdd) {
		this.title = title;
		this.createDate = createDate;
		this.dateAdd = dateAdd;
		this.dateType = 0;
		this.isSync = 0;
	}

	/**
	 * Returns null for a null group. Otherwise it copies the group's fields and turns each
	 * ImagesModel item into a LoveMidd whose lId is the group's loveGid.
	 */
	public static LoveGroup revert(ImgSearchGroup group) {
		LoveGroup result = null;
		if (group != null) {
			result = new LoveGroup();
			result.id = group.loveGid;
			result.isSync = group.isSync ? 1 : 0;
			result.title = group.title;
			result.subTitle = group.subTitle;
			result.createDate = group.loveCreateTime;
			result.dateType = group.dateType;
			// revert reads 1 as a lunar recTag and 2 as a solar one; any other dateType leaves
			// both dateAdd and dateAddNong at -1.
			if (result.dateType == 1) {
				result.dateAddNong = group.recTag;
			} else if (result.dateType == 2) {
				result.dateAdd = group.recTag;
			}
			if (group.size() > 0) {
				LoveMidd middTmp = null;
				for (ImagesModel model : group.items) {
					middTmp = LoveMidd.revert(result.id, model);
					if (middTmp != null) {
						result.midds.add(middTmp);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 
	 * @return 4位数字, 响应dateAdd; <=0表示无效
	 */
	public int getDateAddNong() {
		// Derives the lunar mmdd only when none is set and dateAdd has more than four digits. For
		// example, 20230710 splits into day 10, month 7 and year 2023, LunarDate is given month -
		// 1 = 6, and the result is lunar month * 100 + lunar day. A positive result stays cached
		// in dateAddNong; if the conversion throws, the failure is logged and the old value (<= 0)
		// is returned.
		if (dateAddNong <= 0 && dateAdd > 9999) {
			try {
				int day = dateAdd % 100;
				int temp = dateAdd / 100;
				int month = temp % 100;
				int year = temp / 100;
				LunarDate lrDate = new LunarDate(year, month - 1, day);
				dateAddNong = lrDate.getLunarMonth() * 100 + lrDate.getLunarDay();
			} catch (Exception e) {
				LogHelper.logInfoArgs("dev", new Object[]{"无法解析为阴历时间:" + dateAdd});
			}
		}
		return dateAddNong;
	}

	/**
	 * No zero padding: year 0, month 7, day 10 gives "7-10", and year 2023 gives "2023-7-10".
	 */
	public String getTimeWithSplit() {
		if (year > 0) {
			return (year + "-" + month) + "-" + day;
		} else {
			return month + "-" + day;
		}
	}

	/**
	 * 4位数字
	 */
	public void setDateAddNong(int dateAddNong) {
		this.dateAddNong = dateAddNong;
	}

	public void setTime(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		// Packs the parts as yyyymmdd, so (2023, 7, 10) gives 20230710.
		dateAdd = (year * 10000) + (month * 100) + day;
	}

}
