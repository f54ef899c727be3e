/*
 * Hosts the safe-box pages inside the photo album as child fragments and picks which one to show
 * from the cached bank login state. Login results arrive through onLoginInfoReady, onLoginFailed
 * and onLoginAborted. Child pages call back into onBatteryLevel, which maps a small integer code
 * to the next page. Every switch goes through showFragment, which replaces the content of
 * bank_frame. Some pages are kept in fields and reused until clearFragments drops them, and
 * notifyListener tells the registered DynamicEventListener after most switches.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.BackupStateListener;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.ui.BankBaseFragment;
import com.cx.module.photo.safebox.ui.BankOvertimeFragment;
import com.cx.module.photo.safebox.ui.CloudLoginFragment;
import com.cx.module.photo.safebox.ui.CloudPhotoFragment;
import com.cx.module.photo.safebox.ui.CloudSetPwdFragment;
import com.cx.module.photo.safebox.ui.LoginFailFragment;
import com.cx.module.photo.safebox.ui.OftenAreaSetFragment;
import com.cx.module.photo.safebox.ui.OftenDeviceSetFragment;
import com.cx.module.photo.safebox.ui.SetPhoneFragment;
import com.cx.module.photo.safebox.ui.VerifyUserActivity;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 相册内保险柜the bank fragment.
 */
public class BankFragment extends BaseBankLoginFragment implements BackupStateListener {
    /**
     * Child fragment manager, set in onCreateView; until it is set, showFragment does nothing.
     */
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Reused page instances: the photo page, created lazily in onLoginInfoReady; the login-failure
     * page; and the password-entry page. Null means not created yet or dropped.
     */
    private CloudPhotoFragment oftenDeviceFragment;
    private LoginFailFragment oftenAreaFragment;
    private CloudLoginFragment cloudSetPwdFragment;
    private DynamicEventListener listener;

    @SuppressLint("CommitTransaction")
    private void showFragment(Fragment fragment) {
        // Skips when the view has not been created yet or this same instance is already attached,
        // so repeating a code does not add a page twice.
        if (fragmentManager == null || ((fragmentManager.getFragments() != null)
                && fragmentManager.getFragments().contains(fragment))) return;
        try {
            // Child pages of the BankBaseFragment type get this fragment as their listener, so
            // they can call back into it.
            if (fragment instanceof BankBaseFragment) {
                ((BankBaseFragment) fragment).setFragmentListener(this);
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(ViewIds.bank_frame, fragment);
            // commitAllowingStateLoss lets the switch go through after the host's state was saved,
            // where commit would throw; any failure is only printed.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the login-failure and password page references first, so isTaskRunning, stopLoad and
     * loadData ignore those pages afterwards.
     */
    private void checkUserInfo(BankUserInfo userInfo) {
        oftenAreaFragment = null;
        cloudSetPwdFragment = null;
        if (getActivity() == null || !isAdded() || userInfo == null || PhoneInfoHelper.isEmptyText(userInfo.uuid)) {
            return;
        }
        // Time of the last reminder, 0 when never stored; with no stored time, the 24-hour test
        // below always passes.
        long overTime = PrefsUtil.getLong3(getActivity(), "over_time", 0L);
        // Days left is allVipDay minus usedVipDay. Example: 30 and 25 give 5, so with
        // isIngnoreRenew false the overtime page shows once 86,400,000 ms have passed since
        // over_time; 30 and 30 give 0, and it shows whatever the time.
        if (((userInfo.allVipDay - userInfo.usedVipDay) <= 0) && !userInfo.isIngnoreRenew) {
            showFragment(new BankOvertimeFragment());
            notifyListener();
        } else if (((userInfo.allVipDay - userInfo.usedVipDay) <= 7)
                && !userInfo.isIngnoreRenew &&
                ((System.currentTimeMillis() - overTime) >= 24 * 60 * 60 * 1000)) {
            showFragment(new BankOvertimeFragment());
            notifyListener();
        } else {
            // With time left, status 906 leads to handleMyIntent through code 6, and any other
            // status opens VerifyUserActivity carrying that status.
            if (userInfo.checkStatus == 906) {
                onBatteryLevel(6);
            } else {
                Intent intent = new Intent(getActivity(), VerifyUserActivity.class);
                intent.putExtra("login_status", userInfo.checkStatus);
                intent.putExtra("verify_intent_type", "from_main");
                startActivity(intent);
            }
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onSwitchTab();
        }
    }

    /**
     * Sets isIngnoreRenew on the cached info, so a later checkUserInfo skips the overtime page.
     */
    private void handleMyIntent() {
        if (hostContext != null) {
            BankUserInfo bankUserInfo = LoginManager.getInstance(hostContext).getBankUserInfo();
            if (bankUserInfo != null) {
                bankUserInfo.isIngnoreRenew = true;
            }
        }
        if (getActivity() == null || !isAdded()) return;
        // When launched with my_intent_type equal to my_intent, it leaves through back navigation;
        // otherwise it shows the photo page.
        if ("my_intent"
                .equals(getActivity().getIntent().getStringExtra("my_intent_type"))) {
            getActivity().onBackPressed();
        } else {
            showFragment(oftenDeviceFragment);
            notifyListener();
        }
    }

    /**
     * Maps a page code to the next page. -1 is the failure page, 1 is phone binding without a back
     * button, and 2 is password setup, flagging isNotSetOften. 3 is the OftenDeviceSet page while
     * that flag is set, else the user check. 4 is the user check with the account manager's info,
     * 5 the OftenAreaSet page, 6 handleMyIntent and 7 password entry. Other codes do nothing, and
     * codes 5 and 7 do not notify the listener.
     */
    @Override
    public void onBatteryLevel(int level) {
        switch (level) {
            case -1://登录失败
                if (oftenAreaFragment == null)
                    oftenAreaFragment = new LoginFailFragment();
                showFragment(oftenAreaFragment);
                notifyListener();
                break;
            case 1:
                SetPhoneFragment setPhoneFragment = new SetPhoneFragment();
                setPhoneFragment.showBackButton = false;
                showFragment(setPhoneFragment);
                notifyListener();
                break;
            case 2:
                BankUserInfo bankUserInfo = LoginManager.getInstance(hostContext).getBankUserInfo();
                if (bankUserInfo != null) {
                    bankUserInfo.isNotSetOften = true;
                }
                showFragment(new CloudSetPwdFragment());
                notifyListener();
                break;
            case 3:
                bankUserInfo = LoginManager.getInstance(hostContext).getBankUserInfo();
                if (bankUserInfo != null && bankUserInfo.isNotSetOften) {
                    showFragment(new OftenDeviceSetFragment());
                } else {
                    checkUserInfo(bankUserInfo);
                }
                break;
            case 4:
                checkUserInfo(accountManager.getBankUserInfo());
                break;
            case 5:
                showFragment(new OftenAreaSetFragment());
                break;
            case 6:
                handleMyIntent();
                break;
            case 7:
                onLoginPrompt();
                break;
        }
    }

    public void setListener(DynamicEventListener listener) {
        this.listener = listener;
    }

    public void setVerifyEnabled(boolean isEnabled) {
        if (oftenDeviceFragment != null) {
            oftenDeviceFragment.setSelectable(isEnabled);
        }
    }

    @Override
    protected void registerBackHandler() {

    }

    /**
     * The checks run in order. No info means failure. No fixed password goes to setup and marks
     * the photo page to show its guide. An unbound phone that was not skipped goes to binding, and
     * anything else goes to the user check. The photo page is created before any of these.
     */
    @Override
    protected void onLoginInfoReady(BankUserInfo groupInfo) {
        if (oftenDeviceFragment == null)
            oftenDeviceFragment = new CloudPhotoFragment();
        if (groupInfo == null) {
            onBatteryLevel(-1);
            return;
        }
        if (!groupInfo.isFixedPwd) {
            onBatteryLevel(2);
            oftenDeviceFragment.needsGuide = true;
        } else if (!groupInfo.isBindPhone && !groupInfo.isIgnoreBindPhone) {
            onBatteryLevel(1);
        } else {
            onBatteryLevel(4);
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        if (cloudSetPwdFragment != null) cloudSetPwdFragment.stopLoad();
    }

    /**
     * When a login-failure page is held, asks it to return to login, drops the reference and
     * returns true; otherwise returns false.
     */
    @Override
    protected boolean isTaskRunning() {
        if (oftenAreaFragment != null) {
            oftenAreaFragment.returnToLogin();
            oftenAreaFragment = null;
            return true;
        }
        return false;
    }

    @Override
    protected void onLoginFailed() {
        onBatteryLevel(-1);
    }

    /**
     * A cached login that is still valid brings up password entry before the logout; the listener
     * is told either way.
     */
    @Override
    protected void onLoginAborted() {
        if (accountManager.isCachedLoginValid()) {
            onLoginPrompt();
        }
        accountManager.logout();
        notifyListener();
    }

    @Override
    protected void onLoginPrompt() {
        if (cloudSetPwdFragment == null)
            cloudSetPwdFragment = new CloudLoginFragment();//密码输入页面
        showFragment(cloudSetPwdFragment);
    }

    public void clearFragments() {
        cloudSetPwdFragment = null;
        oftenDeviceFragment = null;
        oftenAreaFragment = null;
    }

    /** Its photo page is in check (select) mode. */
    public boolean isCheckMode() {
        return (oftenDeviceFragment != null) && oftenDeviceFragment.isSelectionMode();
    }

    /**
     * Same test as isCheckMode: true only while the photo page exists and is in selection mode.
     */
    public boolean isLocked() {
        return (oftenDeviceFragment != null) && oftenDeviceFragment.isSelectionMode();
    }

    @Override
    protected void loadData() {
        if (cloudSetPwdFragment != null) cloudSetPwdFragment.lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.fragment_bank_layout, null);
        boolean isActivity = getActivity().getIntent().getBooleanExtra("is_start_activity", false);
        // Must be set before checkLoginState, because every page switch needs it.
        fragmentManager = getChildFragmentManager();
        accountManager.setAppCredentials("YOUR_QQ_APP_ID", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // The login check starts here only when the host intent carries is_start_activity set to
        // true.
        if (isActivity) checkLoginState(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached pages so a recreated view builds new ones.
        clearFragments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
