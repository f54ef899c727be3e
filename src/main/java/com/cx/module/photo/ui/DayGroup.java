/*
 * Describes one day's batch of images for the timeline, adding the date parts and holiday data
 * that the row holders show above the images.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.utils.HolidayIcon;
import com.cx.module.photo.utils.HolidayInfo;

/**
 * 日期分类
 *
 */
public interface DayGroup extends ImageCollection<ImagesModel> {

    int getYear();

    int getMonth();

    int getDay();

    int getWeek();

    HolidayIcon getHolidayIcon();

    HolidayInfo getHolidayInfo();
}
