/*
 * Collects and confirms an email address for the safebox in one of three modes, chosen by the
 * "key_assistant_fragment" argument: "gesture" (first setup), "settings" (change the mail) and
 * "back_door" (send to the address). In the first two modes the address is typed and held in
 * pendingEmail. A second click confirms it and writes it into an AES-encrypted JSON config file
 * under a CloudUtils directory and into the host's SafeboxSettings; MailSendSuccessTask then moves
 * on. In "back_door" mode a confirm dialog passes the address to the host, and the outcome comes
 * back through showSendResult. The helper listener classes use the package-private fields, and
 * MailLayoutListener's height records tell whether the soft keyboard is up.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.ScreenUtil;
import com.cx.base.widgets.StyledDialog;
import com.cx.base.widgets.TipsDialog;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AesFileCipher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EmailFragment extends BaseFragment implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView invalidateHint;
    private TextView sendResultHint;
    private TextView hintText;
    private View addressLayout;
    EditText addressInput;
    private TextView detailHint;
    private TextView resetButton;
    TextView nextButton;
    View rootView;
    private TipsDialog resultDialog;
    /**
     * Address from the first click; null or empty means the next click starts a new entry, and
     * non-empty means the click confirms it against the input.
     */
    String pendingEmail;
    private Pattern emailPattern;
    /**
     * Largest root height MailLayoutListener has seen; when the rootView tag, which holds the
     * current height, equals it, the keyboard is taken to be hidden.
     */
    int maxRootHeight;
    private TipsDialog progressDialog;
    /**
     * The hosting activity, cast in readArguments; that cast throws ClassCastException if the
     * activity does not implement SafeboxHost.
     */
    SafeboxHost host;
    /**
     * Mode string from the arguments; each branch compares it with "gesture", "settings" or
     * "back_door", and any other value matches none of them.
     */
    String entrySource;

    /**
     * Passing null leaves the fragment without arguments, but readArguments calls getString on
     * getArguments() without a check, so a bundle is needed before the view is created.
     */
    public static EmailFragment newInstance(Bundle args) {
        EmailFragment fragment = new EmailFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The result dialog cannot be closed by back or by an outside touch; only dismissResultDialog
     * closes it, and MailSendSuccessTask calls that.
     */
    private void initResultDialog(Context context) {
        resultDialog = new TipsDialog(context);
        resultDialog.setAutoDismiss(false);
        resultDialog.setCancelable(false);
        resultDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog is created on first use, and the isShowing check keeps a repeated call from
     * showing it again; it shows the gesture-success icon and hint.
     */
    private void showResultDialog(Context context, String text) {
        if (resultDialog == null) {
            initResultDialog(context);
        }
        if (!resultDialog.isShowing()) {
            resultDialog.showWithIcon(PhotoDrawables.iv_gesture_create_done, getString(PhotoResourceIds.tv_gesture_success_hint));
        }
    }

    /**
     * The window-token check skips the call when there is no focused view or the view is detached,
     * because hideSoftInputFromWindow needs that token.
     */
    private void hideKeyboard(View view) {
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isValidEmail(String address) {
        if (!TextUtils.isEmpty(address) && address.contains("@") && address.contains(".")) {
            if (emailPattern == null) {
                emailPattern = Pattern.compile("^[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
            }
            try {
                return emailPattern.matcher(address).matches();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Like the result dialog, this one stays up until dismissProgressDialog, which showSendResult
     * calls when the send outcome is reported.
     */
    private void initProgressDialog(Context context) {
        progressDialog = new TipsDialog(context);
        progressDialog.setAutoDismiss(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Package-visible so MailSendConfirmListener can open it just before handing the address to
     * the host.
     */
    final void showProgressDialog(Context context, String text) {
        if (progressDialog == null) {
            initProgressDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Runs on every onCreateView, so a reused view always restarts at the first entry with
     * pendingEmail cleared.
     */
    private void readArguments() {
        pendingEmail = null;
        host = (SafeboxHost) getActivity();
        entrySource = getArguments().getString("key_assistant_fragment");
        LogHelper.logWarning("aba", EmailFragment.class.getSimpleName() + ".onCreateView()--->from=" + entrySource);
    }

    /**
     * Sets the title and hints for the mode; an unrecognized entrySource leaves the previous texts
     * in place. The input is then emptied and the next button stays gray and disabled until
     * MailTextWatcher sees text.
     */
    private void refreshViews() {
        invalidateHint.setVisibility(View.GONE);
        sendResultHint.setVisibility(View.GONE);
        if ("gesture".equals(entrySource)) {
            titleBar.setTitle(getString(PhotoResourceIds.tv_gesture_mail_title));
            hintText.setText(PhotoResourceIds.tv_gesture_mail_hint);
            detailHint.setText(PhotoResourceIds.tv_gesture_mail_detail_hint);
            nextButton.setText(PhotoResourceIds.next);
        } else if ("settings".equals(entrySource)) {
            titleBar.setTitle(getString(PhotoResourceIds.tv_gesture_mail_title));
            hintText.setText(PhotoResourceIds.tv_gesture_mail_modify_hint);
            detailHint.setText(PhotoResourceIds.tv_gesture_mail_detail_hint);
            nextButton.setText(PhotoResourceIds.next);
        } else if ("back_door".equals(entrySource)) {
            titleBar.setTitle(getString(PhotoResourceIds.tv_gesture_mail_forget_title));
            hintText.setText(PhotoResourceIds.tv_gesture_mail_forget_hint);
            detailHint.setText(PhotoResourceIds.tv_gesture_mail_forget_detail_hint);
            nextButton.setText(PhotoResourceIds.tv_gesture_mail_send);
        }
        addressLayout.setVisibility(View.VISIBLE);
        addressInput.setEnabled(true);
        addressInput.setText("");
        resetButton.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(PhotoDrawables.btn_gray_bg);
    }

    /**
     * Two-click flow, and onClick has already checked the format for both clicks. The first click,
     * with pendingEmail empty, stores the input and locks the field; the second compares, writes
     * the config and updates the account.
     */
    private void saveGestureMail() {
        boolean settingUpdated = false;
        File secretDir = null;
        BufferedWriter writer = null;
        if (TextUtils.isEmpty(pendingEmail)) {
            pendingEmail = addressInput.getText().toString().replaceAll(" ", "");
            // Only settings mode rejects an address equal to the current one; pendingEmail is then
            // cleared so the next click starts over.
            if (!"settings".equals(entrySource) ||
                    !host.getAccount().getMail().equals(pendingEmail)) {
                if ("gesture".equals(entrySource)) {
                    LogManager.logKeyValue("click-event", "type", "gesture-setmail_first");
                    hintText.setText(PhotoResourceIds.tv_gesture_mail_again_hint);
                } else {
                    LogManager.logKeyValue("click-event", "type", "gesture-modifymail_first");
                    hintText.setText(PhotoResourceIds.tv_gesture_mail_modify_again_hint);
                }
                // The field is disabled with the address still in it, so the second click rereads
                // the same text; the reset button shown below lets the user type a different one.
                addressInput.setEnabled(false);
                nextButton.setText(PhotoResourceIds.tv_gesture_mail_next);
            } else {
                invalidateHint.setText(PhotoResourceIds.tv_gesture_mail_same_hint);
                invalidateHint.setVisibility(View.VISIBLE);
                pendingEmail = null;
            }
            resetButton.setVisibility(View.VISIBLE);
            return;
        }

        // Second click: on a mismatch the hint is shown and pendingEmail is kept.
        if (!pendingEmail.equals(addressInput.getText().toString().replaceAll(" ", ""))) {
            invalidateHint.setText(PhotoResourceIds.tv_gesture_mail_mismatch_hint);
            invalidateHint.setVisibility(View.VISIBLE);
            return;
        }

        SafeboxSettings account = host.getAccount();
        String originMail = account.getMail();
        // The new mail is set before writing so the JSON below carries it; originMail restores the
        // old value if writing fails.
        account.setMail(pendingEmail);

        String path;
        // First setup gets a new directory named from the current time, looping until no existing
        // directory has that name; other modes reuse the account's secondary path.
        if ("gesture".equals(entrySource)) {
            // pick a folder name that is not taken yet
            long folderName;
            do {
                folderName = System.currentTimeMillis() + 1;
                secretDir = new File(CloudUtils.getSecretSubDir(String.valueOf(folderName)));
            } while (secretDir.exists());
            path = String.valueOf(folderName);
        } else {
            path = account.getSecondaryPath();
        }

        try {
            // Each directory and the config file is created only if missing, so rewriting an
            // existing setup keeps its photo and thumbnail folders.
            secretDir = new File(CloudUtils.getSecretSubDir(path));
            if (!secretDir.exists()) {
                secretDir.mkdirs();
            }
            File configFile = new File(CloudUtils.getConfigPath(path));
            if (!configFile.exists()) {
                configFile.createNewFile();
            }
            File photoDir = new File(CloudUtils.getPhotoDir(path));
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            File thumbnailDir = new File(CloudUtils.getThumbDir(path));
            if (!thumbnailDir.exists()) {
                thumbnailDir.mkdirs();
            }
            JSONObject json = new JSONObject();
            json.put("syncFlag", account.getSyncFlag());
            // First setup writes STATE_OFF and a modification writes STATE_ON; the same choice
            // goes into the account after a successful write.
            json.put("syncModifyFlag", "gesture".equals(entrySource) ? SafeboxSettings.STATE_OFF : SafeboxSettings.STATE_ON);
            json.put("gesture0", account.getGestureBackup());
            json.put("gesture", account.getGesture());
            json.put("mail", account.getMail());
            json.put("path", secretDir.getPath());
            String content = json.toString();
            // The whole JSON is encrypted with the private album key, and a FileOutputStream
            // without append replaces any earlier config content.
            String encryptedContent = AesFileCipher.encryptString(PrivateAlbumKeys.getPrivateKey(), content);
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(configFile)));
            writer.write(encryptedContent);
            writer.flush();
            settingUpdated = true;
            LogHelper.logWarning("aba", "create or modified gesture");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The in-memory settings change only after the file write succeeded, which keeps the
        // account in step with the config on disk.
        if (settingUpdated) {
            account.setSyncFlag(account.getSyncFlag());
            account.setSyncModifyFlag("gesture".equals(entrySource) ? SafeboxSettings.STATE_OFF : SafeboxSettings.STATE_ON);
            account.setSecondaryPath(path);
            account.setPath(secretDir.getPath());
            showResultDialog(getActivity(), getString(PhotoResourceIds.tv_gesture_success_hint));
            // The 1300 ms delay keeps the success dialog visible before MailSendSuccessTask
            // dismisses it and navigates.
            nextButton.postDelayed(new MailSendSuccessTask(this), 1300);
            return;
        }

        // Rollback: the account gets its previous mail back, and the toast differs between first
        // setup and modification.
        account.setMail(originMail);
        if ("gesture".equals(entrySource)) {
            ToastUtil.showToast(MyApplication.appContext, "设置邮箱失败");
        } else {
            ToastUtil.showToast(MyApplication.appContext, "设置新邮箱失败");
        }
    }

    /**
     * Only reached in "back_door" mode, where the button label doubles as state. With the send
     * label set by refreshViews, it asks for confirmation and shows the address. With the next
     * label set by showSendResult, it restores the form and returns the host to the gesture
     * fragment.
     */
    private void handleSendAction() {
        if (nextButton.getText().equals(getString(PhotoResourceIds.tv_gesture_mail_send))) {
            hideKeyboard(getActivity().getCurrentFocus());
            View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutIds.p_title_content_delete, null);
            TextView hint = (TextView) dialogView.findViewById(ViewIds.info);
            hint.setText(String.format(getString(PhotoResourceIds.tv_gesture_mail_send_hint), addressInput.getText().toString().replaceAll(" ", "")));
            StyledDialog dialog = ConfirmDialogs.showConfirmDialog(getActivity(),
                    dialogView, getString(PhotoResourceIds.confirm), new MailSendConfirmListener(this),
                    getString(PhotoResourceIds.cancel), new MailSendCancelListener(this));
            // The dialog can be cancelled with the back key but not by touching outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (nextButton.getText().equals(getString(PhotoResourceIds.tv_gesture_mail_next))) {
            addressInput.setText("");
            addressLayout.setVisibility(View.VISIBLE);
            detailHint.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            nextButton.setText(PhotoResourceIds.next);
            nextButton.setBackgroundResource(PhotoDrawables.btn_gray_bg);
            host.showFragment("gesture", null);
        }
    }

    /**
     * Package-visible so MailSendSuccessTask can close the result dialog once its delay ends.
     */
    final void dismissResultDialog() {
        if (resultDialog != null) {
            resultDialog.cancel();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Returns the two-click flow to its first step: it clears the error, unlocks and empties the
     * field, restores the first-entry hint for the mode and hides the reset button.
     */
    private void resetMailInput() {
        invalidateHint.setVisibility(View.GONE);
        addressInput.setEnabled(true);
        hintText.setText("gesture".equals(entrySource)
                ? PhotoResourceIds.tv_gesture_mail_hint : PhotoResourceIds.tv_gesture_mail_modify_hint);
        addressInput.setText("");
        pendingEmail = null;
        resetButton.setVisibility(View.GONE);
        // full height means the soft keyboard is not shown
        if (maxRootHeight == (Integer) rootView.getTag()) {
            showKeyboard();
        }
        nextButton.setText(PhotoResourceIds.next);
    }

    /**
     * toggleSoftInput flips the keyboard state instead of forcing it open, so a call while the
     * keyboard is up hides it; resetMailInput checks the root height first for this reason.
     */
    private void showKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reports the outcome of the send started by MailSendConfirmListener. It closes the progress
     * dialog, picks the colour, icon and texts by outcome and hides the input. It also switches
     * the button to the next label, so the following click in handleSendAction leads back to the
     * gesture fragment.
     */
    public void showSendResult(boolean success) {
        dismissProgressDialog();
        sendResultHint.setVisibility(View.VISIBLE);
        sendResultHint.setTextColor(getResources().getColor(success ? PhotoColors.cloud_updating_tips : PhotoColors.tv_gesture_mail_invalidate_hint));
        sendResultHint.setCompoundDrawablesWithIntrinsicBounds(success ? PhotoDrawables.tv_gesture_success_hint : PhotoDrawables.tv_gesture_failure_hint, 0, 0, 0);
        sendResultHint.setCompoundDrawablePadding(ScreenUtil.dpToPx(MyApplication.appContext, 10.0F));
        sendResultHint.setText(success ? PhotoResourceIds.tv_gesture_mail_send_result_success_hint : PhotoResourceIds.tv_gesture_mail_send_result_failure_hint);
        hintText.setText(success ? String.format(getString(PhotoResourceIds.tv_gesture_mail_sending_success_hint), addressInput.getText().toString().replaceAll(" ", ""))
                : getString(PhotoResourceIds.tv_gesture_mail_sending_failure_hint));
        addressLayout.setVisibility(View.INVISIBLE);
        detailHint.setVisibility(View.INVISIBLE);
        nextButton.setText(PhotoResourceIds.tv_gesture_mail_next);
        nextButton.setBackgroundResource(PhotoDrawables.btn_blue_bg_selector);
    }

    /**
     * Always returns true, which consumes the back press. A pending first entry is reset first.
     * With the keyboard hidden (full root height), the mode decides where to go, and gesture mode
     * asks for confirmation first. With the keyboard up, back only hides it.
     */
    public boolean handleBack() {
        if (!TextUtils.isEmpty(pendingEmail)) {
            resetMailInput();
        } else if (maxRootHeight == (Integer) rootView.getTag()) {
            if ("gesture".equals(entrySource)) {
                View dialogView = LayoutInflater.from(getActivity()).inflate(LayoutIds.p_title_content_delete, null);
                TextView hint = (TextView) dialogView.findViewById(ViewIds.info);
                hint.setText(PhotoResourceIds.tv_gesture_mail_cancel_hint);
                StyledDialog dialog = ConfirmDialogs.showCancelDialog(getActivity(),
                        dialogView, getString(PhotoResourceIds.confirm), new MailResetConfirmListener(this),
                        getString(PhotoResourceIds.cancel), new MailResetCancelListener(this));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if ("settings".equals(entrySource)) {
                addressInput.setText("");
                host.showFragment("settings", null);
            } else if ("back_door".equals(entrySource)) {
                addressInput.setText("");
                host.showFragment("gesture", null);
            }
        } else {
            hideKeyboard(getActivity().getCurrentFocus());
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus and keyboard are requested here because showKeyboard needs getActivity().
        addressInput.requestFocus();
        showKeyboard();
    }

    @Override
    public void onClick(View v) {
        // The space-stripped text is validated. An invalid address shows the invalid hint; a valid
        // one clears any hint and goes to the send flow in "back_door" mode or to the save flow
        // otherwise.
        int id = v.getId();
        if (id == ViewIds.back) {
            getActivity().onBackPressed();
        } else if (id == ViewIds.tv_gesture_mail_reset) {
            resetMailInput();
        } else if (id == ViewIds.tv_gesture_mail_next) {
            if (isValidEmail(addressInput.getText().toString().replaceAll(" ", ""))) {
                if (invalidateHint.getVisibility() == View.VISIBLE) {
                    invalidateHint.setVisibility(View.GONE);
                }

                if ("back_door".equals(entrySource)) {
                    handleSendAction();
                } else {
                    saveGestureMail();
                }
            } else {
                invalidateHint.setText(PhotoResourceIds.tv_gesture_mail_invalidate_hint);
                invalidateHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations; a view can have only one parent, so it is
        // detached from the old one before being returned again.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        } else {
            // Child views and listeners are bound only on the first inflation, while readArguments
            // and refreshViews below reset the state each time.
            rootView = inflater.inflate(LayoutIds.fragment_gesture_mail, null);
            View template = rootView.findViewById(ViewIds.title_content);
            titleBar = TitleBarFactory.create(getActivity(), template);
            titleBar.setBackClickListener(this);
            invalidateHint = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_invalidate_hint);
            sendResultHint = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_send_result_hint);
            hintText = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_hint);
            addressLayout = rootView.findViewById(ViewIds.rl_gesture_mail_address);
            addressInput = (EditText) rootView.findViewById(ViewIds.et_gesture_mail_address);
            addressInput.addTextChangedListener(new MailTextWatcher(this));
            detailHint = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_detail_hint);
            resetButton = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_reset);
            resetButton.setOnClickListener(this);
            nextButton = (TextView) rootView.findViewById(ViewIds.tv_gesture_mail_next);
            nextButton.setOnClickListener(this);
            // MailLayoutListener records heights on every layout pass; handleBack and
            // resetMailInput read the tag it sets.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new MailLayoutListener(this));
        }
        readArguments();
        refreshViews();
        return rootView;
    }
}
