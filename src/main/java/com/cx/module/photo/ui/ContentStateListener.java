/*
 * Share-state callback that shows the fragment's start dialog on every state change, whether or
 * not the share succeeded.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.utils.ShareStateListener;

class ContentStateListener implements ShareStateListener {

    final PhotoFragment fragment;

    ContentStateListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }
    
    @Override
    public void onStateChanged(boolean shareSuccess) {
        fragment.showStartDialog();
    }
}
