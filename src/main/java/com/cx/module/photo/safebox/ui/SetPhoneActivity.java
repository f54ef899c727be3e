/*
 * Hosts SetPhoneFragment, found in the act_set_phone layout. A back press is passed to the
 * fragment's finishWithResult instead of the default handling, and destruction calls the
 * fragment's onDestroyView before dropping the reference.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

public class SetPhoneActivity extends CXFragmentActivity {

    private SetPhoneFragment setPhoneFragment;

    /**
     * super is not called, so back closes the screen only through the fragment; with no fragment
     * it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (null != setPhoneFragment) {
            setPhoneFragment.finishWithResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_set_phone);
        setPhoneFragment = (SetPhoneFragment) getSupportFragmentManager().findFragmentById(ViewIds.setphone_fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setPhoneFragment.onDestroyView();
        setPhoneFragment = null;
    }

}
