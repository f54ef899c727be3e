/*
 * Settings screen for the current safebox account. It has a toggle whose state lives in a
 * shared-preference string, plus entries that open the gesture-modify and mail screens. The host
 * activity is cast in onActivityCreated and supplies the account and fragment switching by tag.
 * The toggle is initialized there from isUploaded, after onCreateView has bound switchView. Back
 * always returns to the secret screen with the host's safebox bundle.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.tools.log.LogManager;

public class GestureSettingsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ImageView switchView;
    private TextView modifyGestureView;
    private TextView modifyMailView;
    private SafeboxHost host;

    public GestureSettingsFragment() {
    }

    public static GestureSettingsFragment newInstance(Bundle savedState) {
        GestureSettingsFragment fragment = new GestureSettingsFragment();
        if (savedState != null) {
            fragment.setArguments(savedState);
        }
        return fragment;
    }

    /**
     * Keeps a list of secondary paths, each ending in '^', in one preference string. Any existing
     * entry is removed first, so repeated calls do not duplicate it. For example, "a^b^" with path
     * "a" becomes "b^a^" when up is true and "b^" when false. An empty path changes nothing.
     */
    private void saveUploadRecord(String secondPath, boolean up) {
        if (!TextUtils.isEmpty(secondPath)) {
            String rawStr = SpUtil.getString3(MyApplication.appContext, "key_gesture_settings_upload", "");
            String user = secondPath + "^";
            rawStr = rawStr.replace(user, "");
            if (up) {
                rawStr = rawStr + user;
            }
            SpUtil.putString(MyApplication.appContext, "key_gesture_settings_upload", rawStr);
        }
    }

    /**
     * The state is also stored as a Boolean tag, which onClick reads back, and in the upload
     * record.
     */
    private void updateSwitch(boolean on) {
        String secondPath = host.getAccount().getSecondaryPath();
        saveUploadRecord(secondPath, on);
        switchView.setImageResource(on ? PhotoDrawables.cloud_toggle_on : PhotoDrawables.cloud_toggle_off);
        switchView.setTag(on);
    }

    /**
     * Substring test against the record written by saveUploadRecord; with no record stored, the
     * default "" gives false for any non-empty path.
     */
    public static boolean isUploaded(String secondPath) {
        String rawStr = SpUtil.getString3(MyApplication.appContext, "key_gesture_settings_upload", "");
        return rawStr.contains(secondPath + "^");
    }

    /**
     * Always consumes the back press and navigates, with no pending state to cancel first.
     */
    public boolean handleBackPressed() {
        host.showFragment("secret", host.getSafeboxBundle());
        return true;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        host = (SafeboxHost) getActivity();
        String secondPath = host.getAccount().getSecondaryPath();
        updateSwitch(isUploaded(secondPath));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.back) {
            getActivity().onBackPressed();
        } else if (viewId == ViewIds.iv_settings_switch) {
            // Reads back the Boolean tag that updateSwitch stored, which onActivityCreated sets
            // before any click can arrive.
            boolean on = !(boolean) switchView.getTag();
            updateSwitch(on);
        } else if (viewId == ViewIds.tv_settings_modify_gesture) {
            LogManager.logKeyValue("click-event", "type", "gesture-modifygesture_click");
            // Both entries pass "settings" under key_assistant_fragment to the screen they open.
            Bundle args = new Bundle();
            args.putString("key_assistant_fragment", "settings");
            host.showFragment("gesture_modify", args);
        } else if (viewId == ViewIds.tv_settings_modify_mail) {
            LogManager.logKeyValue("click-event", "type", "gesture-modifymail_click");
            Bundle args = new Bundle();
            args.putString("key_assistant_fragment", "settings");
            host.showFragment("email", args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained root view is detached from its old parent and returned again. Views and click
        // listeners are bound only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(LayoutIds.fragment_gesture_settings, null);
            View titleContent = rootView.findViewById(ViewIds.title_content);
            TitleBar titleBar = TitleBarFactory.createTitleBar(getActivity(), titleContent);
            titleBar.setTitle(getString(PhotoResourceIds.cloud_setting));
            titleBar.setBackClickListener(this);

            switchView = (ImageView) rootView.findViewById(ViewIds.iv_settings_switch);
            switchView.setOnClickListener(this);
            modifyGestureView = (TextView) rootView.findViewById(ViewIds.tv_settings_modify_gesture);
            modifyGestureView.setOnClickListener(this);
            modifyMailView = (TextView) rootView.findViewById(ViewIds.tv_settings_modify_mail);
            modifyMailView.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
