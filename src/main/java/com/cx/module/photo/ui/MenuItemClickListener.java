/*
 * Handles the fragment's popup menu items. It dismisses the popup first, then toggles check mode
 * for multicheck or opens tidying for zntidy; other ids do nothing more.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.module.photo.ViewIds;

class MenuItemClickListener implements View.OnClickListener {
    final PhotoFragment fragment;

    MenuItemClickListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.menuPopup.dismiss();
        if (view.getId() == ViewIds.multicheck)
        {
            fragment.toggleCheckMode();
        } else if (view.getId() == ViewIds.zntidy) {
            fragment.toTidy();
        }
    }
}
