package com.cx.module.photo.safebox.ui;

import android.view.View;

/**
 * Closes the host activity. getActivity() must be non-null when clicked.
 */
class FinishClickListener2 implements View.OnClickListener {
    final BankOvertimeFragment fragment;

    FinishClickListener2(BankOvertimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
