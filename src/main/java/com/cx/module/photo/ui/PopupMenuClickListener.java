/*
 * Handles popup menu items. The popup is closed first, then multicheck toggles select mode and
 * zntidy opens tidy; any other id only closes the popup.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.module.photo.ViewIds;

class PopupMenuClickListener implements View.OnClickListener {
    final PhotoFragmentByDay fragment;

    PopupMenuClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onClick(View v) {
        this.fragment.popupWindow.dismiss();
        if (v.getId() == ViewIds.multicheck) {
            this.fragment.toggleSelectMode();
        } else if (v.getId() == ViewIds.zntidy) {
            this.fragment.openTidy();
        }
    }
}
