/*
 * Tracks in the fragment's checkedStates map, keyed by position, whether each checked grid item is
 * already collected, and sets the bottom bar's collection icon to match. Checking an item stores
 * its isCollection flag; unchecking it removes the position.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;

class CollectionCheckListener implements OnImageCheckedListener {
    final PhotoFragment fragment;

    CollectionCheckListener(PhotoFragment photoFragment){
        fragment = photoFragment;
    }

    @Override
    public void onImageChecked(boolean isCollection, String imgPath, boolean isChecked, int position,
            ImagesModel model) {
        LogHelper.logInfo(PhotoFragment.TAG, " isCollection = "+ isCollection + "   imgPath = "+ imgPath + "   isChecked =" + isChecked
                + " position="+position);
        if (isChecked)
        {
            fragment.checkedStates.put(position, isCollection);
        } else
        {
            fragment.checkedStates.remove(Integer.valueOf(position));
        }
        // The pressed icon appears only when at least one item is checked and every checked item
        // is collected. For example, states {3=true, 7=false} give the normal icon.
        if (!fragment.checkedStates.isEmpty() && !fragment.checkedStates.containsValue(false))
        {
            // optBarView may be absent; the icon update is then skipped, but the map is still kept
            // current.
            if(fragment.optBarView!=null){
                fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
            }
        } else
        {
            if(fragment.optBarView!=null){
                fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            }
        }
    }

}
