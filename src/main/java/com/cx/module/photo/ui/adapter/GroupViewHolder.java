/*
 * Base for group row holders, which build their row once through createView, cache it, and bind
 * each PhotoGroup into it through bindGroup.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;

import com.cx.module.photo.PhotoGroup;

abstract class GroupViewHolder {
    final PhotoGroupAdapter adapter;
    View view; //子类VIew

    GroupViewHolder(PhotoGroupAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The arguments matter only on the first call; later calls return the cached view whatever is
     * passed.
     */
    protected View getOrCreateView(int group, int child) {
        if (view == null) {
            view = createView(group, child);
        }
        return view;
    }

    //创建该组的View
    protected abstract View createView(int group, int child);

    //根据传入的分组对现有的view进行render
    protected abstract void bindGroup(int position, PhotoGroup groupInfo);
}
