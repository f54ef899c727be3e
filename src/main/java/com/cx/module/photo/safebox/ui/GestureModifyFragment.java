/*
 * Screen that changes the current account's lock gesture in two phases, driven by
 * GestureModifyListener. First the old gesture must be redrawn, then a new one is drawn twice.
 * Patterns are compared as their List.toString() with spaces removed, so [1, 2, 3, 4] becomes
 * "[1,2,3,4]". When the second draw matches, the new settings are encrypted into the account's
 * config file, the in-memory account is updated and the host is notified. ReturnToSettingsTask
 * then returns to settings after successDelay. After every other outcome ResetGestureViewTask is
 * posted, so the lock view is cleared shortly after each attempt.
 */
package com.cx.module.photo.safebox.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.ScreenUtil;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.module.photo.safebox.ui.view.GestureLockViewGroup;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import org.json.JSONObject;

public class GestureModifyFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView hintText;
    private TextView errorText;
    /**
     * Package-private so that ResetGestureViewTask and ReturnToSettingsTask can reach the lock
     * view and the host.
     */
    GestureLockViewGroup lockView;
    SafeboxHost host;
    private Resources resources;

    /**
     * First draw of the new gesture in normalized string form. It is null while the first draw is
     * awaited and is set back to null whenever a draw is rejected as in use or mismatched.
     */
    private String firstGesture;
    /**
     * While false, GestureModifyListener sends draws to verifyGesture; once true, they go to
     * confirmNewGesture. It is cleared each time the view is created.
     */
    boolean confirmingNew;
    /**
     * Set while the success screen waits to return to settings. While it is set, handleBackPressed
     * does not navigate.
     */
    boolean modifySucceeded;
    /**
     * Fewest points a new gesture may have; shorter patterns are rejected before any comparison.
     */
    private final int minGestureSize = 4;

    /**
     * Delays in milliseconds. resetDelay comes before the lock view is cleared after an attempt,
     * and successDelay before returning to settings after a successful change.
     */
    private final int resetDelay = 380;
    private final int successDelay = 1000;

    /**
     * Created lazily and then reused, so removeCallbacks cancels the same instance that was
     * posted.
     */
    private Runnable resetTask;
    private Runnable successTask;

    public GestureModifyFragment() {
    }

    /**
     * Arguments are set only when a bundle is given; null leaves them unset.
     */
    public static GestureModifyFragment newInstance(Bundle savedState) {
        GestureModifyFragment fragment = new GestureModifyFragment();
        if (savedState != null) {
            fragment.setArguments(savedState);
        }
        return fragment;
    }

    /**
     * Phase one compares the drawn pattern with the account's stored gesture. On a match it
     * switches to the new-gesture phase and prompt and returns true. Otherwise it shows the error
     * hint and returns false. In both cases a reset is scheduled.
     */
    boolean verifyGesture(List<Integer> pattern) {
        boolean valid = false;
        String oldGesture = host.getAccount().getGesture();
        String gesture = pattern.toString().replaceAll(" ", "");
        if (oldGesture.equals(gesture)) {
            confirmingNew = true;
            hintText.setText(PhotoResourceIds.tv_gesture_modify_new_hint);
            errorText.setVisibility(View.INVISIBLE);
            valid = true;
        } else {
            errorText.setText(PhotoResourceIds.tv_gesture_modify_error_hint);
            errorText.setVisibility(View.VISIBLE);
        }
        scheduleReset();
        return valid;
    }

    /**
     * Phase two returns true only for an accepted draw. An accepted first draw must not equal any
     * account's stored gesture, and an accepted second draw must equal the first and be saved. A
     * short pattern, a gesture already in use, a mismatch or a failed write returns false.
     */
    final boolean confirmNewGesture(List<Integer> pattern) {
        boolean ok = false;
        int size = pattern.size();
        // Example: a 3-point pattern is below minGestureSize 4 and is rejected. If the hint still
        // shows the mismatch or in-use message, it goes back to the create prompt before the error
        // text appears.
        if (size < minGestureSize) {
            if (hintText.getText().equals(getString(PhotoResourceIds.tv_gesture_recheck_modify_hint)) || hintText.getText().equals(getString(PhotoResourceIds.tv_gesture_modify_error_exist_hint))) {
                hintText.setText(PhotoResourceIds.tv_gesture_create_hint);
                hintText.setTextColor(resources.getColor(PhotoColors.cloud_service_text_color));
            }
            errorText.setText(PhotoResourceIds.tv_gesture_error_hint);
            errorText.setVisibility(View.VISIBLE);
            scheduleReset();
            return false;
        }
        if (firstGesture == null) {
            firstGesture = pattern.toString().replaceAll(" ", "");
            SafeboxSettings matchedAccount = null;
            // Stops at the first account whose stored gesture string equals the new one.
            for (SafeboxSettings cloudAccount : host.getAccounts()) {
                if (cloudAccount.getGesture().equals(firstGesture)) {
                    matchedAccount = cloudAccount;
                    break;
                }
            }
            if (matchedAccount == null) {
                ok = true;
                hintText.setText(PhotoResourceIds.tv_gesture_modify_new_again_hint);
                hintText.setTextColor(resources.getColor(PhotoColors.cloud_service_text_color));
                if (errorText.getVisibility() == View.VISIBLE) {
                    errorText.setVisibility(View.INVISIBLE);
                }
            } else {
                hintText.setText(PhotoResourceIds.tv_gesture_modify_error_exist_hint);
                hintText.setTextColor(resources.getColor(PhotoColors.cloud_not_protect_color));
                if (errorText.getVisibility() == View.VISIBLE) {
                    errorText.setVisibility(View.INVISIBLE);
                }
                // Clearing firstGesture sends the next draw back into the first-draw branch.
                firstGesture = null;
            }
            scheduleReset();
            return ok;
        } else {
            String gesture = pattern.toString().replaceAll(" ", "");
            if (firstGesture.equals(gesture)) {
                SafeboxSettings account = host.getAccount();
                BufferedWriter writer = null;
                try {
                    // The config file is created if absent and overwritten with encrypted JSON.
                    // The old gesture is written under gesture0, the new one under gesture, and
                    // syncModifyFlag is set on.
                    File configFile = new File(CloudUtils.getConfigPath(account.getSecondaryPath()));
                    if (!configFile.exists()) {
                        configFile.createNewFile();
                    }
                    JSONObject config = new JSONObject();
                    config.put("syncFlag", account.getSyncFlag());
                    config.put("syncModifyFlag", SafeboxSettings.STATE_ON);
                    config.put("gesture0", account.getGesture());
                    config.put("gesture", firstGesture);
                    config.put("mail", account.getMail());
                    config.put("path", account.getPath());
                    String itemStr = config.toString();
                    // The JSON text is encrypted with the key from PrivateAlbumKeys and then
                    // written as UTF-8.
                    String encrypt = AesFileCipher.encryptString(PrivateAlbumKeys.getPrivateKey(), itemStr);
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(configFile), "UTF-8");
                    writer = new BufferedWriter(outputStreamWriter);
                    writer.write(encrypt);
                    writer.flush();
                    writer.close();
                    // ok turns true only after the write, flush and close succeed. Any exception
                    // leaves it false, so the in-memory account is left unchanged.
                    ok = true;
                    LogHelper.logWarning("aba", "modified gesture");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // On success the writer is already closed, and BufferedWriter ignores a second
                    // close. Errors from this close are swallowed.
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // The in-memory account is updated to match the file: the previous gesture becomes
                // the backup and firstGesture becomes current.
                if (ok) {
                    account.setSyncFlag(account.getSyncFlag());
                    account.setSyncModifyFlag(SafeboxSettings.STATE_ON);
                    account.setGestureBackup(account.getGesture());
                    account.setGesture(firstGesture);

                    hintText.setText(PhotoResourceIds.tv_gesture_success_hint);
                    hintText.setTextColor(resources.getColor(PhotoColors.cloud_updating_tips));
                    hintText.setCompoundDrawablesWithIntrinsicBounds(PhotoDrawables.tv_gesture_success_hint, 0, 0, 0);
                    hintText.setCompoundDrawablePadding(ScreenUtil.dpToPx(MyApplication.appContext, 5.0F));
                    errorText.setVisibility(View.INVISIBLE);
                    // No reset is scheduled on this path, so the lock view keeps the drawn pattern
                    // until ReturnToSettingsTask calls cancelTouch. Until then the flag also makes
                    // handleBackPressed do nothing.
                    modifySucceeded = true;
                    if (successTask == null) {
                        successTask = new ReturnToSettingsTask(this);
                    }
                    lockView.postDelayed(successTask, successDelay);
                    host.onGestureUpdated();
                } else {
                    // firstGesture is kept after a failed write, so the next draw is again
                    // compared against it as the second confirmation.
                    scheduleReset();
                    ToastUtil.showToast(MyApplication.appContext, "更改专属手势失败");
                }
            } else {
                // A mismatch on the second draw restarts new-gesture entry from the first draw.
                hintText.setText(PhotoResourceIds.tv_gesture_recheck_modify_hint);
                hintText.setTextColor(resources.getColor(PhotoColors.cloud_not_protect_color));
                errorText.setVisibility(View.INVISIBLE);
                firstGesture = null;
                scheduleReset();
            }
        }
        return ok;
    }

    /**
     * Posting while a reset is still pending queues a second run of the same task rather than
     * replacing the first.
     */
    private void scheduleReset() {
        if (resetTask == null) {
            resetTask = new ResetGestureViewTask(this);
        }
        lockView.postDelayed(resetTask, resetDelay);
    }

    // Sends a synthetic touch event to the lock view.
    final void cancelTouch() {
        MotionEvent event = MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, 0, 0, 0);
        lockView.onTouchEvent(event);
    }

    /**
     * Restores the check-old-gesture prompt and colour, removes the success icon and hides the
     * error text.
     */
    final void resetHints() {
        hintText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        hintText.setText(PhotoResourceIds.tv_gesture_modify_check_hint);
        hintText.setTextColor(resources.getColor(PhotoColors.cloud_service_text_color));
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * Always reports the back press as handled. Outside the success delay it cancels pending
     * tasks, restores the hints and shows settings without arguments. During the delay it does
     * nothing and leaves navigation to ReturnToSettingsTask.
     */
    public boolean handleBackPressed() {
        if (!modifySucceeded) {
            if (resetTask != null) {
                lockView.removeCallbacks(resetTask);
            }
            if (successTask != null) {
                lockView.removeCallbacks(successTask);
            }
            resetHints();
            host.showFragment("settings", null);
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // The cast throws ClassCastException if the activity does not implement SafeboxHost.
        host = (SafeboxHost) getActivity();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused. On later calls it is detached from its old
        // parent so it can be returned again, and lookups and listeners are set up only on the
        // first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            resources = getResources();
            rootView = inflater.inflate(LayoutIds.fragment_gesture_modify, null);
            View titleContent = rootView.findViewById(ViewIds.title_content);
            TitleBar titleBar = TitleBarFactory.createTitleBar(getActivity(), titleContent);
            titleBar.setTitle(getString(PhotoResourceIds.tv_gesture_modify_title));
            titleBar.setBackClickListener(this);

            hintText = (TextView) rootView.findViewById(ViewIds.tv_gesture_modify_check_hint);
            errorText = (TextView) rootView.findViewById(ViewIds.tv_gesture_modify_error_hint);
            errorText.setVisibility(View.INVISIBLE);
            lockView = (GestureLockViewGroup) rootView.findViewById(ViewIds.glvg_gesture_modify_lock);
            lockView.setOnGestureCheckListener(new GestureModifyListener(this));
        }
        // Phase state is reset on every view creation, so returning to this screen starts again
        // with the old-gesture check.
        confirmingNew = false;
        firstGesture = null;
        modifySucceeded = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending reset or return to settings before the view is torn down.
        lockView.removeCallbacks(resetTask);
        lockView.removeCallbacks(successTask);
        super.onDestroyView();
    }
}
