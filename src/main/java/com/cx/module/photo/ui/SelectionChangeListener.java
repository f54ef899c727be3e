/*
 * Selection callback for the grid adapter. On each change it clears or rebuilds the fragment's
 * checkedStates, sets the collection icon, and switches the select-all text between select and
 * unselect. The start, progress and finish callbacks are empty.
 */
package com.cx.module.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

class SelectionChangeListener implements UiCallback {
    final PhotoFragment fragment;

    SelectionChangeListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onDownloadState(long size, boolean isselectedAll, int checknum) {
        LogHelper.logErrorArgs(PhotoFragment.TAG, "selectChanged,size=", Long.valueOf(size), ",isSelectedAll=", Boolean.valueOf(isselectedAll),
                ",selectedNum=", Integer.valueOf(checknum));
        // With nothing selected, the icon reverts and the map is cleared, so a later single check
        // starts from an empty map.
        if ( checknum == 0){
            if(fragment.optBarView!=null){
                fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            }
            fragment.checkedStates.clear();
        }
        if (isselectedAll){
            // After select-all the fragment rebuilds the map. The pressed icon then appears only
            // if every entry is collected, the same rule CollectionCheckListener applies.
            fragment.updateCheckedStates();
            if (!fragment.checkedStates.isEmpty() && !fragment.checkedStates.containsValue(false)){ 
                if(fragment.optBarView!=null){
                    fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
                }
            }else{ 
                if(fragment.optBarView!=null){
                    fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
                }
            }
            // When everything is selected the text offers unselect-all; otherwise it offers
            // select-all.
            fragment.selectAllView.setText(fragment.getString(PhotoResourceIds.tv_unselect_all));
        } else
        {
            fragment.selectAllView.setText(fragment.getString(PhotoResourceIds.tv_select_all));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinish() {

    }
}
