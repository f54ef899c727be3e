/*
 * Host activity for the photo tidy screen: it sets the tidy layout and places a TidyPhotoFragment
 * in the tidy_fragment container. onActivityResult only defers to the superclass.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cx.base.CXFragmentActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.tidy.photo.ui.fragment.TidyPhotoFragment;

/**
 * @Description: 整理页主activity
 */
public class TidyPhotoActivity extends CXFragmentActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tidy_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding is skipped when the fragment manager already holds a fragment in the container,
        // for example after the activity is recreated, so no second fragment is stacked.
        if (fragmentManager.findFragmentById(ViewIds.tidy_fragment) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            TidyPhotoFragment tidyPhotoFragment = new TidyPhotoFragment();
            transaction.add(ViewIds.tidy_fragment, tidyPhotoFragment);
            transaction.commit();
        }
    }
}
