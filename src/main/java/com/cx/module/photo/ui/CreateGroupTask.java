/*
 * Saves the images picked on the select screen into the love group held in
 * PhotoLoveGroupActivity's static selectedGroup, then updates that shared group. run builds a
 * LoveGroup record, packs the images into one GroupSearchMiddCommon and saves both through
 * PhotoSearchDbHelper. It writes the returned id back to selectedGroup.loveGid. It ends by sending
 * message 0 to the activity's uiHandler, which hides the loading view and opens the group pages.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class CreateGroupTask implements Runnable {
    final ArrayList<ImagesModel> list;
    final PhotoLoveSelectActivity activity;

    CreateGroupTask(PhotoLoveSelectActivity activity, ArrayList<ImagesModel> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        LoveGroup loveGroup = new LoveGroup();
        loveGroup.title = PhotoLoveGroupActivity.selectedGroup.title;
        loveGroup.subTitle = PhotoLoveGroupActivity.selectedGroup.subTitle;
        loveGroup.dateType = 3;
        loveGroup.createDate = System.currentTimeMillis();
        loveGroup.id = PhotoLoveGroupActivity.selectedGroup.loveGid;
        ArrayList<GroupSearchMiddCommon> dataList = new ArrayList<GroupSearchMiddCommon>();
        // One container holds every image, so dataList always has exactly one element.
        GroupSearchMiddCommon groupSearchMiddCommon = new GroupSearchMiddCommon();
        for (ImagesModel model : list) {
            LogHelper.logInfo(activity.tag, " model.fileMD5 = " + model.getFileMd5());
            LogHelper.logInfo(activity.tag, " model.thumbnailPath = " + model.thumbnailPath);
            groupSearchMiddCommon.add(SearchMiddCommon.revert(model));
        }
        dataList.add(groupSearchMiddCommon);
        PhotoLoveGroupActivity.selectedGroup.loveGid = PhotoSearchDbHelper.getInstance().saveLoveGroup(loveGroup, dataList);
        // Decided from the id read before saving: 0 or less sets selectedIndex to 3, anything else
        // raises it to at least 1 (0 becomes 1, 2 stays 2).
        if (loveGroup.id <= 0) {
            PhotoLoveGroupActivity.selectedIndex = 3;
        } else {
            PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
        }

        PhotoLoveGroupActivity.selectedGroup.isNet = false;
        PhotoLoveGroupActivity.selectedGroup.isHide = false;
        PhotoLoveGroupActivity.selectedGroup.dateType = 3;
        PhotoLoveGroupActivity.selectedGroup.loveCreateTime = loveGroup.createDate;
        PhotoLoveGroupActivity.selectedGroup.isSync = loveGroup.isSync == 1;
        PhotoLoveGroupActivity.selectedGroup.recTag = loveGroup.dateType;
        PhotoLoveGroupActivity.selectedGroup.addItems(this.list);

        activity.reportGroup(loveGroup, PhotoLoveGroupActivity.selectedGroup.size());

        activity.uiHandler.sendEmptyMessage(0);
    }
}
