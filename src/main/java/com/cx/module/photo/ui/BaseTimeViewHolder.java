/*
 * Builds and fills one list row for a single day of photos: a date panel (year, weekday, month,
 * two-digit day), a solar-term icon and a strip of festival tags. Subclasses add the image area.
 * getView inflates the layout once through inflateView and caches it, so bindData can run again
 * and again on the same views as rows are recycled. Subclasses override inflateView to inflate
 * their own stub after calling super, and override bindData to bind images after super has filled
 * the date and holiday parts.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.HolidayEntry;
import com.cx.module.photo.utils.HolidayIcon;
import com.cx.module.photo.utils.HolidayInfo;

/**
 * 日图片的视图显示holder
 *
 */
@SuppressLint("ViewTag")
abstract class BaseTimeViewHolder {
    /**
     * Shared adapter that supplies the inflater, context, sizes and selection state to every
     * holder created here.
     */
    final PhotoTimeAdapter adapter;
    protected View rootView;
    public TextView yearText, weekText, monthText, dayText;
    public View leftPanel, rightYear;
    public View contentView;
    public View topPanel;
    public LinearLayout jieriHolidayLayout;
    public RelativeLayout jieqiHolidayLayout;
    public ImageView pointIcon;
    private View dividerView;

    BaseTimeViewHolder(PhotoTimeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Maps a 1-based week number to a string resource in the adapter's table. Week 1 gives index
     * 0, values past the table length wrap around, and week must be at least 1 or the index goes
     * negative.
     */
    protected final int getWeekResId(int week) {
        return PhotoTimeAdapter.WEEK_NAMES[(week - 1) % PhotoTimeAdapter.WEEK_NAMES.length];
    }

    public View getView() {
        // Inflation happens lazily on the first request, so every field set in inflateView stays
        // null until getView has run once; bindData depends on that.
        if (rootView == null) {
            rootView = inflateView(adapter.inflater);
        }
        return rootView;
    }

    protected View inflateView(LayoutInflater inflater) {
        // Week, month and day labels are looked up inside the left panel, while the point icon,
        // second year view and festival strip come from the right panel, so the same id can
        // resolve to different views per panel.
        View view = inflater.inflate(LayoutIds.img_list_item, null);
        yearText = (TextView) view.findViewById(ViewIds.year);
        leftPanel = view.findViewById(ViewIds.img_list_item_left);
        weekText = (TextView) leftPanel.findViewById(ViewIds.week);
        monthText = (TextView) leftPanel.findViewById(ViewIds.month);
        dayText = (TextView) leftPanel.findViewById(ViewIds.day);
        jieqiHolidayLayout = (RelativeLayout) view.findViewById(ViewIds.jieqi_holiday);

        View rightPanel = view.findViewById(ViewIds.img_list_item_right);

        pointIcon = (ImageView) rightPanel.findViewById(ViewIds.point);
        rightYear = rightPanel.findViewById(ViewIds.year);
        topPanel = rightPanel.findViewById(ViewIds.img_list_item_top_jiri);
        jieriHolidayLayout = (LinearLayout) topPanel.findViewById(ViewIds.jieris_holiday);
        dividerView = topPanel.findViewById(ViewIds.divider_h);
        return view;
    }

    public void bindData(int position, DayGroup dayGroup) {
        int year = dayGroup.getYear();
        int week = dayGroup.getWeek();
        int month = dayGroup.getMonth();
        int day = dayGroup.getDay();

        yearText.setText(String.valueOf(year));
        weekText.setText(getWeekResId(week));
        monthText.setText(getMonthResId(month));
        // Pads the day to two digits, so day 5 shows as "05".
        dayText.setText(String.format("%02d", day));

        // bind jieqi holiday data
        HolidayIcon icon = dayGroup.getHolidayIcon();
        bindHolidayIcon(jieqiHolidayLayout, icon);

        HolidayInfo holidayInfo = dayGroup.getHolidayInfo();
        // The festival strip is shown only when holiday info exists and is non-empty. Otherwise
        // the divider goes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (holidayInfo != null && !holidayInfo.isEmpty()) {
            bindHolidayTags(jieriHolidayLayout, holidayInfo);
            pointIcon.setImageResource(PhotoDrawables.point_holiday);
            jieriHolidayLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            jieriHolidayLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.INVISIBLE);
            pointIcon.setImageResource(PhotoDrawables.point);
        }
    }

    // 图片节日
    protected void bindHolidayTags(LinearLayout tagLayout, HolidayInfo holidays) {
        // Reuses the tag views already in the layout first: each existing child is rebound to the
        // entry at its index, or, past the last entry, bound to null, which hides it. Any
        // remaining entries then get new views appended. Example: 2 children and 3 entries rebind
        // 2 and append 1; 4 children and 1 entry show one and hide three.
        int viewCount = tagLayout.getChildCount();
        HolidayEntry[] holidayEntries = holidays.getItems();
        int i = 0;
        for (; i < viewCount; i++) {
            View tagView = tagLayout.getChildAt(i);
            // Each tag view carries its holder under the iv tag key, which is set when the view is
            // appended below.
            PhotoItemHolder h = (PhotoItemHolder) tagView.getTag(ViewIds.iv);
            h.bindHoliday(i < holidayEntries.length ? holidayEntries[i] : null);
        }

        for (; i < holidayEntries.length; i++) {
            // append view if needed
            PhotoItemHolder h = createTopHolidayItem();
            View v = h.itemView;
            v.setTag(ViewIds.iv, h);
            h.bindHoliday(holidayEntries[i]);
            tagLayout.addView(v);
        }
    }

    // 节气
    public void bindHolidayIcon(RelativeLayout holidayLayout, HolidayIcon icon) {
        // Looks for a holder stored on the layout under the icon tag. If there is none, it wraps
        // the layout in a new holiday-style holder that finds the icon and name views inside it.
        PhotoItemHolder holidayHolder = (PhotoItemHolder) holidayLayout.getTag(ViewIds.icon);
        if (holidayHolder == null) {
            holidayHolder = new PhotoItemHolder(adapter, holidayLayout, true);
        }

        // A missing or empty icon clears the holder and hides the whole layout.
        if (icon == null || icon.isEmpty()) {
            holidayHolder.bindIcon(null);
            holidayLayout.setVisibility(View.GONE);
        } else {
            holidayHolder.bindIcon(icon);
            holidayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same lookup as getWeekResId, for months: month 1 gives index 0, and the value must be at
     * least 1.
     */
    protected final int getMonthResId(int month) {
        return PhotoTimeAdapter.MONTH_NAMES[(month - 1) % PhotoTimeAdapter.MONTH_NAMES.length];
    }

    protected PhotoItemHolder createTopHolidayItem() {
        // Inflated without a parent; the caller sets the holder tag and adds the view to the tag
        // layout.
        View v = adapter.inflater.inflate(LayoutIds.img_list_item_top_holiday_iv, null);
        return new PhotoItemHolder(adapter, v);
    }
}
