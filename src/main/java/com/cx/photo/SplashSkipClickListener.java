/*
 * On click, skips login and goes straight to the activity's photo main screen.
 */
package com.cx.photo;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener{

    final MainSpalishActivity activity;
    
    SplashSkipClickListener(MainSpalishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.startPhotoMain();
    }
}
