/*
 * Adds the given images to the selected love group, first in the database and then in the
 * in-memory group. Each ImagesModel is converted with SearchMiddCommon.revert and written under
 * the group's loveGid. Static flags on the group, detail and edit screens are then updated, and
 * message 2 goes to the select screen's UI handler.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.SearchMiddCommon;

import java.util.ArrayList;
import java.util.Iterator;

class AddImagesTask implements Runnable {

    final PhotoLoveSelectActivity activity;
    final ArrayList items;

    AddImagesTask(PhotoLoveSelectActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        // All images go into one GroupSearchMiddCommon, so the list passed to the helper holds
        // exactly one entry.
        ArrayList<GroupSearchMiddCommon> groups = new ArrayList<>();
        GroupSearchMiddCommon group = new GroupSearchMiddCommon();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            group.add(SearchMiddCommon.revert((ImagesModel) it.next()));
        }
        groups.add(group);
        PhotoSearchDbHelper.getInstance().addImagesToGroup(PhotoLoveGroupActivity.selectedGroup.loveGid, groups);
        PhotoLoveGroupActivity.selectedGroup.addItems(this.items);
        // Raises selectedIndex to at least 1 without lowering a higher value, e.g. 0 becomes 1 and
        // 2 stays 2.
        PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
        PhotoLoveGroupDetailActivity.needsReload = true;
        // Overwrites rather than adds, so the edit screen sees only this batch's count.
        PhotoLoveGroupEditActivity.addCount = this.items.size();
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
