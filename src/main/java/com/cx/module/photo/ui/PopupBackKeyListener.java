/*
 * Key listener that consumes the back key only to close the fragment's popup menu when it is
 * showing. Any other key, or back with no visible popup, returns false so normal handling
 * continues.
 */
package com.cx.module.photo.ui;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {
    final PhotoFragment fragment;

    PopupBackKeyListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean b= false;
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            if (fragment.menuPopup != null && fragment.menuPopup.isShowing())
            {
                fragment.menuPopup.dismiss();
                b= true;
            }
        }
        return b;
    }
}
