/*
 * Receives login state changes with their account, and battery level updates.
 */
package com.cx.module.photo.safebox;

import com.cx.module.photo.safebox.login.AccountModel;

public interface BackupStateListener {

    void onLoginState(AccountModel account, boolean isLogin);

    void onBatteryLevel(int level);
}
