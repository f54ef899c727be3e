/*
 * Hosts OftenAreaSetFragment, looked up by id after the act_often_area layout is set, and hands
 * the back key to the fragment's finishWithResult in place of the default back handling.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

public class OftenAreaSetActivity extends CXFragmentActivity {
    private OftenAreaSetFragment areaFragment;

    @Override
    public void onBackPressed() {
        // If the fragment was not found, a back press does nothing and the activity stays open.
        if (areaFragment != null) {
            areaFragment.finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_often_area);
        areaFragment =
                (OftenAreaSetFragment) getSupportFragmentManager().findFragmentById(
                        ViewIds.oftenArea_fragment);
    }
}
