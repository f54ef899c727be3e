/*
 * Binds one list row per photo group: a new tag, a pending-upload badge, the name, the photo
 * count, a relative last-backup time, and lock and cover images chosen by the inherited visible
 * flag. In selection mode the row shows a checkbox in place of the arrow. Its checked state is
 * read from selectedGroups, and a PhotoGroupCheckClickListener edits that map and reports the new
 * selection. Rows are recycled through a PhotoGroupViewHolder stored as the view's tag.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.BaseGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoGroupAdapter extends BaseGroupAdapter {
    public PhotoGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Picks one of four wordings by age. A non-positive time gives the day format with 0, under 60
     * minutes gives minutes (at least 1), under 24 hours gives whole hours, and anything older
     * gives the last-backup label plus a date. For example, 150 minutes ago gives the hour format
     * with 2, because 150/60 truncates.
     */
    private String formatLastBackupTime(long groupModifyTime) {

        String result;
        if (groupModifyTime <= 0) {
            result = context.getString(PhotoResourceIds.cloud_backup_day_format,0);
        } else {
            // Integer division by 60000 truncates to whole minutes. A time in the future makes
            // this negative, and the minimum of 1 below covers that case too.
            int passMinute = (int) ((System.currentTimeMillis() - groupModifyTime) / 60000);
            if(passMinute < 60) {
                result = context.getString(PhotoResourceIds.cloud_backup_minute_format,passMinute > 0?passMinute:1);
            } else {
                int passHour = passMinute/60;
                if(passHour >= 24) {
                    // The date pattern is assembled from localized year, month and day strings
                    // placed after yyyy, MM and dd.
                    result = context.getString(PhotoResourceIds.cloud_last_backup) +
                            new SimpleDateFormat(
                                    "yyyy" + context.getString(PhotoResourceIds.year) +
                                            "MM" + context.getString(PhotoResourceIds.month) +
                                            "dd" + context.getString(PhotoResourceIds.day)).
                                    format(new Date(groupModifyTime));
                } else {
                    result = context.getString(PhotoResourceIds.cloud_backup_hour_format,passHour);
                }
            }
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGroupViewHolder holder = null;
        // Only a fresh row is inflated and looked up; a recycled row reuses the holder saved in
        // its tag.
        if (convertView == null) {
            holder = new PhotoGroupViewHolder();
            convertView = inflater.inflate(LayoutIds.cloud_main_photo_item_layout, null);
            holder.coverImage = (ImageView) convertView.findViewById(ViewIds.iv_photo_cover);
            holder.groupNameText = (TextView) convertView
                    .findViewById(ViewIds.tv_photo_group_name);
            holder.countText = (TextView) convertView
                    .findViewById(ViewIds.tv_photo_count);
            holder.arrowRight = (ImageView) convertView
                    .findViewById(ViewIds.iv_arrow_right);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(ViewIds.cb_group_check);
            holder.lastBackupText = (TextView)convertView.findViewById(ViewIds.tv_last_backup_date);
            holder.lockIcon = (ImageView) convertView.findViewById(ViewIds.iv_lock);
            holder.newTag = (ImageView)convertView.findViewById(ViewIds.new_tag);
            holder.asyncUploadCountText = (TextView)convertView.findViewById(ViewIds.asyn_upload_count);
            convertView.setTag(holder);
        } else {
            holder = (PhotoGroupViewHolder) convertView.getTag();
        }

        final BaseGroup groupInfo = getGroup(position);
        if(groupInfo.isNew){
            holder.newTag.setVisibility(View.VISIBLE);
        } else {
            holder.newTag.setVisibility(View.GONE);
        }

        // The badge text is the count with a plus sign in front, so 3 becomes +3.
        if(groupInfo.getNewUploadCount() > 0) {
            holder.asyncUploadCountText.setVisibility(View.VISIBLE);
            holder.asyncUploadCountText.setText("+"+groupInfo.getNewUploadCount());
        } else {
            holder.asyncUploadCountText.setVisibility(View.GONE);
        }

        holder.groupNameText.setText(groupInfo.getGroupName());
        holder.countText.setText(groupInfo.getPhotoList().size()+context.getString(PhotoResourceIds.cloud_asyn_upload_finish));
        String backupTime = formatLastBackupTime(groupInfo.getLastModifyTime());
        // The text is parsed as HTML so that markup in the formatted resource strings is rendered.
        holder.lastBackupText.setText(Html.fromHtml(backupTime));
        holder.lockIcon.setBackgroundResource(visible?PhotoDrawables.cloud_lock_icon:PhotoDrawables.cloud_unlock_icon);
        holder.coverImage.setBackgroundResource(visible?PhotoDrawables.cloud_photo_group_bg:PhotoDrawables.cloud_unlock_photo_group);
        if (selectionMode) {
            holder.arrowRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is read from selectedGroups on every bind, so a recycled row never
            // keeps the previous group's check.
            boolean isChecked = selectedGroups.containsKey(groupInfo.getGroupId());
            holder.checkBox.setChecked(isChecked);
            // A new listener on each bind ties the click to this group and holder, replacing any
            // listener left from an earlier group.
            holder.checkBox
                    .setOnClickListener(new PhotoGroupCheckClickListener(this,groupInfo,holder));
        } else {
            holder.arrowRight.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        return convertView;
    }
}
