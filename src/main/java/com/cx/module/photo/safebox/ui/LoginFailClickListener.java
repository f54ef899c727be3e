/*
 * Retry button of LoginFailFragment: with a listener set, it passes LoginManager's current account
 * to onLoginState with true; with no listener the click does nothing.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.photo.safebox.login.LoginManager;

class LoginFailClickListener implements View.OnClickListener {
    final LoginFailFragment fragment;

    LoginFailClickListener(LoginFailFragment loginFailFragment) {
        this.fragment = loginFailFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoginState(LoginManager.getInstance(this.fragment.getActivity()).getCurrentAccount(), true);
        }
    }
}
