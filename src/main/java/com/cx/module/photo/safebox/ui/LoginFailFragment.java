/*
 * Screen shown after a failed login, with a title and a next button whose click retries through
 * LoginFailClickListener. returnToLogin is the other exit: it logs out and reports 7 through
 * onBatteryLevel.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.LoginManager;

public class LoginFailFragment extends BankBaseFragment {
    public void returnToLogin() {
        // Logout depends on the listener too, so without one the user stays logged in and nothing
        // is reported.
        if (this.listener != null) {
            LoginManager.getInstance(getActivity()).logout();
            this.listener.onBatteryLevel(7);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params are not resolved against any
        // container.
        View rootView = inflater.inflate(LayoutIds.fragment_login_fail, null);
        setupTitle(rootView, getString(PhotoResourceIds.cloud_loginfail_title));
        rootView.findViewById(ViewIds.to_next_btn).setOnClickListener(new LoginFailClickListener(this));
        return rootView;
    }
}
