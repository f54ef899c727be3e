/*
 * Toggles select-all for the useless-photos grid, using the title bar's current text as the state.
 * If it reads the cancel-all label, everything is deselected and the label becomes select-all.
 * Otherwise everything is selected and the label becomes cancel-all.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.photo.PhotoResourceIds;

class UselessSelectAllClickListener implements View.OnClickListener {
    final CheckImgUselessActivity activity;

    UselessSelectAllClickListener(CheckImgUselessActivity activity) {
        this.activity = activity;
    }
   @Override
    public void onClick(View view) {
        boolean selectAll = true;
        // Because the state comes from a text comparison, any label other than cancel-all is
        // treated as a request to select everything.
        if(this.activity.titleBar.getSelectText().getText().equals(this.activity.getString(PhotoResourceIds.cancel_check_all_ok_tianyi))) {
            selectAll = false;
            this.activity.titleBar.setSelectTextRes( PhotoResourceIds.check_all_ok_tianyi);
        } else {
            this.activity.titleBar.setSelectTextRes( PhotoResourceIds.cancel_check_all_ok_tianyi);
        }

        if(this.activity.adapter != null) {
            this.activity.adapter.selectAll(selectAll);
        }

    }
}
