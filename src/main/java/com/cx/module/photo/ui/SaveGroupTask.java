/*
 * Builds a LoveGroup from the create screen's static date and text fields, finds images by date
 * tag, and saves the group only if some images match. It then copies the result into the shared
 * selected group and sends message 0. Lunar groups match on a month-and-day lunar tag. Solar
 * groups match the full day tag when the year is on, or month and day alone when it is off.
 * CreateResultHandler then reads selectedIndex and loveGid to choose the next screen.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.data.group.DateGroupProvider;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.tools.utils.DateUtils;

import java.util.ArrayList;

class SaveGroupTask implements Runnable {
    final PhotoLoveGroupCreateActivity activity;

    SaveGroupTask(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        LoveGroup loveGroup = new LoveGroup(PhotoLoveGroupCreateActivity.groupName, System.currentTimeMillis(), -1);
        loveGroup.subTitle = PhotoLoveGroupCreateActivity.groupSubtitle;
        loveGroup.dateType = PhotoLoveGroupCreateActivity.isLunarCalendar ? 1 : 2;
        // The id starts as the existing one, so an edit keeps it unless the save assigns a new
        // one.
        loveGroup.id = PhotoLoveGroupActivity.selectedGroup.loveGid;
        loveGroup.isSync = activity.globalSync ? 1 : 0;
        if (PhotoLoveGroupCreateActivity.isLunarCalendar) {
            loveGroup.setDateAddNong(DateUtils.makeDateTag(PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay));
        } else {
            // With the year off, the tag is built with year 0, so only month and day matter.
            loveGroup.dateAdd = activity.yearEnabled ? DateUtils.makeDateTag(PhotoLoveGroupCreateActivity.selectedYear, PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay) : DateUtils.makeDateTag(0, PhotoLoveGroupCreateActivity.selectedMonth, PhotoLoveGroupCreateActivity.selectedDay);
        }
        PhotoSearchDbHelper instance = PhotoSearchDbHelper.getInstance();
        String column;
        ArrayList matches;
        // dateType is 2 exactly when isLunarCalendar is false.
        if (loveGroup.dateType == 2) {
            String key = "dayTag";
            if (activity.yearEnabled) {
                String where = "dayTag=? ";
                String[] args = new String[]{new StringBuilder(String.valueOf(loveGroup.dateAdd)).toString()};
                matches = instance.queryCommonWhere(key, where, args);
            } else {
                String where = "monthNum=? and dateNum=?";
                String[] args = new String[]{new StringBuilder(String.valueOf(PhotoLoveGroupCreateActivity.selectedMonth)).toString(), new StringBuilder(String.valueOf(PhotoLoveGroupCreateActivity.selectedDay)).toString()};
                matches = instance.queryCommonWhere(key, where, args);
            }
        } else {
            // matches stays null, so any other dateType finds no images.
            matches = null;
            if (loveGroup.dateType == 1) {
                column = "lunarTag";
                String where = "lunarTag=? ";
                String[] args = new String[]{new StringBuilder(String.valueOf(loveGroup.getDateAddNong())).toString()};
                matches = instance.queryCommonWhere(column, where, args);
            }
        }
        // With no match the group is not saved and the id keeps its earlier value. For a new group
        // that value is 0 or less, which CreateResultHandler reports as a failure.
        if (matches != null && !matches.isEmpty()) {
            loveGroup.id = instance.saveLoveGroup(loveGroup, matches);
        }

        if (PhotoLoveGroupActivity.selectedGroup.loveGid <= 0) {
            PhotoLoveGroupActivity.selectedIndex = 3;
        } else {
            PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
        }
        PhotoLoveGroupActivity.selectedGroup.isNet = false;
        PhotoLoveGroupActivity.selectedGroup.title = loveGroup.title;
        PhotoLoveGroupActivity.selectedGroup.subTitle = loveGroup.subTitle;
        PhotoLoveGroupActivity.selectedGroup.singelRecTag = loveGroup.dateAdd;
        PhotoLoveGroupActivity.selectedGroup.loveGid = loveGroup.id;
        PhotoLoveGroupActivity.selectedGroup.isSync = loveGroup.isSync == 1;
        PhotoLoveGroupActivity.selectedGroup.loveCreateTime = loveGroup.createDate;
        PhotoLoveGroupActivity.selectedGroup.dateType = loveGroup.dateType;
        // recTag holds the lunar tag for lunar groups and the solar dateAdd otherwise.
        PhotoLoveGroupActivity.selectedGroup.recTag = loveGroup.dateType == 1 ? loveGroup.getDateAddNong() : loveGroup.dateAdd;
        // matches can still be null here when no query ran.
        PhotoLoveGroupActivity.selectedGroup.addItems(DateGroupProvider.flattenImages(matches));
        activity.handler.sendEmptyMessage(0);
    }
}
