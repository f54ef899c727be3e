/*
 * Click handler that calls the fragment's sharePhotos, whichever view was clicked.
 */
package com.cx.module.photo.ui;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final PhotoFragment fragment;
    
    OptionClickListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sharePhotos();
    }
}
