/*
 * Contract of the activity that hosts the safebox fragments. They cast getActivity() to it to read
 * the current and all accounts, switch fragments by tag and report a changed gesture.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;

import com.cx.module.photo.safebox.bean.SafeboxSettings;

import java.util.List;

public interface SafeboxHost {
    Bundle getSafeboxBundle();

    SafeboxSettings getAccount();

    List<SafeboxSettings> getAccounts();

    void onGestureUpdated();

    void saveAccount(SafeboxSettings safeboxSettings);

    void setAccount(SafeboxSettings safeboxSettings);

    void showFragment(String tabTag, Bundle bundle);

    void showTab(String tabTag);

    void storeGesture(List<Integer> list);
}
