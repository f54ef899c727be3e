/*
 * Opens LicenseActivity from the overtime fragment's activity when the user-protocol text, wired
 * up in BankOvertimeFragment.initViews, is tapped.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class BankLicenseClickListener implements View.OnClickListener {
    final BankOvertimeFragment fragment;

    BankLicenseClickListener(BankOvertimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(fragment.getActivity(), LicenseActivity.class));
    }
}
