package com.cx.module.photo.safebox.ui;

import android.view.View;

/**
 * Back button handler for the timeout page; it finishes the host activity, so the fragment must be
 * attached.
 */
class OvertimeBackClickListener implements View.OnClickListener {
    final BankOvertimeFragment fragment;

    OvertimeBackClickListener(BankOvertimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
