/*
 * Item adapter for one image group. It stores the group's name as ownerKey and, through hasCache,
 * asks PhotoGroupManager whether the current selection is held under that name.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;

import com.cx.base.GroupItemAdapter;
import com.cx.base.ModelGroup;
import com.cx.base.model.BaseModel;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.PhotoGroupManager;

/**
 * 图片子列表适配器
 */
public abstract class ImagesAdapter<T extends BaseModel> extends GroupItemAdapter<ImagesModel> {
    private String ownerKey;

    public ImagesAdapter(Context context, ModelGroup<ImagesModel> group, int itemLayout, boolean selectionMode) {
        super(context, group, itemLayout, selectionMode, null);
        // The name reference is copied once, so assigning a new name to the group later does not
        // change the key.
        this.ownerKey = group.name;
    }

    public boolean hasCache() {
        return PhotoGroupManager.getInstance().isGroupContained(ownerKey, getSelectedList());
    }
}
