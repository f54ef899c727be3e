/*
 * Button that puts off renewal. When BankOvertimeFragment has a listener, it sets
 * userInfo.isIngnoreRenew, calls onBatteryLevel with 4 and stores the current time under the
 * over_time preference.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.photo.safebox.login.PrefsUtil;

class RenewLaterClickListener implements View.OnClickListener {
    final BankOvertimeFragment owner;

    RenewLaterClickListener(BankOvertimeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.userInfo.isIngnoreRenew = true;
            this.owner.listener.onBatteryLevel(4);
            PrefsUtil.putLong(this.owner.getActivity(), "over_time", System.currentTimeMillis());
        }
    }
}
