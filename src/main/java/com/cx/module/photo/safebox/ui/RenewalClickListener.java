/*
 * Opens CloudRenewalActivity from the overtime fragment and records on the cloud manager that a
 * renewal was requested. The flag is set after the launch call.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class RenewalClickListener implements View.OnClickListener {

    final BankOvertimeFragment fragment;

    RenewalClickListener(BankOvertimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(),
                CloudRenewalActivity.class));
        fragment.cloudManager.renewRequested = true;
    }
}
