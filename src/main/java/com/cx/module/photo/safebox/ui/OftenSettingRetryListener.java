/*
 * When the tips dialog reports a cancel, the activity's settingPresenter is told to cancelAll.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.TipsDismissListener;

class OftenSettingRetryListener implements TipsDismissListener {
    final OftenSettingActivity activity;

    OftenSettingRetryListener(OftenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.settingPresenter.cancelAll();
    }
}
