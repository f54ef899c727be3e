/*
 * Runs a six-box password screen for the cloud safe box in a mode chosen by the setpwd_intent_type
 * extra: setting or resetting a password with a two-entry confirm, checking the current one before
 * a change, or verifying it. onCreateView reads the extras and the account's openId, then builds
 * views, keypad and keyboard animations in that order. Entered characters collect in pwdBuilder,
 * and the next button sends them with openId to a BankApiClient endpoint whose callbacks get this
 * fragment. The outcome goes back to the host activity as mIsVerifySuccess through
 * finishWithResult.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.ui.adapter.KeypadAdapter;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class CloudSetPwdFragment extends BankBaseFragment implements View.OnClickListener {
    private TextView tipsView, tipsView3, nextBtn;
    TextView inputTipsView;
    private ImageView autoUploadBtn;
    // 控制输入的密码位数的变量
    int inputLength;
    /**
     * Counts mismatched second entries in set/reset mode; confirmPwd sets it back to 0 on the
     * second mismatch.
     */
    int errorCount;
    int inputCount;
    /**
     * firstPwd holds the first of the two entries in set/reset mode and is null again after a
     * second mismatch.
     */
    private String firstPwd, openId, fromPage, title;
    // 密码是否验证成功，返回给调用方
    boolean verifySuccess;
    List<View> inputViews = new ArrayList<>();
    StringBuilder pwdBuilder = new StringBuilder();
    /**
     * Default mode when the setpwd_intent_type extra is missing or empty.
     */
    String pageType = "setting_pwd";
    /**
     * Written as background_upload_switch on a confirmed password; starts on.
     */
    private boolean autoUpload = true;
    /**
     * Starts true, so the keyboard counts as visible at first; showKeyboard and hideKeyboard only
     * animate when this flips.
     */
    private boolean keyboardShown = true;
    private LinearLayout inputLayout;
    private View keyboardView;
    private BankApiClient pwdApi;
    private View rootView;
    private LoadingDialog loadingDialog;
    /**
     * Used for verify_pwd and the fallback modes: the given text goes into tipsView3, tipsView
     * gets the fixed verify tip, and tips_tv4 is hidden.
     */
    private void showVerifyTips(String title) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(getString(PhotoResourceIds.cloud_verifypwd_tips));
        tipsView3.setText(title);
        rootView.findViewById(ViewIds.tips_tv4).setVisibility(
                View.GONE);
        setupTitle(rootView, getString(PhotoResourceIds.cloud_verify_title));
    }

    /**
     * Clears the entry and sets a fresh layout animation so the empty boxes play the entry
     * animation again, then shows the tip on the given background colour.
     */
    final void showInputMessage(String tips, int color) {
        clearInput();
        inputLayout.setLayoutAnimation(createLayoutAnimation());
        inputTipsView.setText(tips);
        inputTipsView.setBackgroundColor(color);
    }

    /**
     * The enabled flag, text colour and background change together; disabled means the grey
     * background and cloud_setpwd_nextbtn text colour.
     */
    final void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            nextBtn.setEnabled(true);
            nextBtn.setTextColor(getResources().getColor(
                    PhotoColors.white));
            nextBtn.setBackgroundResource(
                    PhotoDrawables.btn_blue_bg_selector);
        } else {
            nextBtn.setEnabled(false);
            nextBtn.setTextColor(getResources().getColor(
                    PhotoColors.cloud_setpwd_nextbtn));
            nextBtn.setBackgroundResource(PhotoDrawables.btn_gray_bg);
        }
    }

    /**
     * The title extra from the intent wins; the argument is only used when that extra was empty.
     */
    final void showSetTitle(String title) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView3.setText(getString(PhotoResourceIds.cloud_setpwd_tips3));
        tipsView.setText(getString(PhotoResourceIds.cloud_setpwd_tips2));
        rootView.findViewById(ViewIds.tips_tv4).setVisibility(
                View.VISIBLE);
        if (PhoneInfoHelper.isEmptyText(this.title)) {
            this.title = title;
        }
        setupTitle(rootView, this.title);
    }

    /**
     * Disables next and shows loading before the request; ChangePasswordVerifyCallback gets this
     * fragment to handle the reply.
     */
    private void verifyPwd(String url) {
        setNextButtonEnabled(false);
        showLoading();
        pwdApi.requestUrl(url, openId, pwdBuilder.toString(),new ChangePasswordVerifyCallback(this));
    }

    /**
     * Two-entry flow: the first press stores the entry, and a matching second press submits it. A
     * first mismatch keeps firstPwd and allows one more try; a second mismatch wipes firstPwd so
     * the user starts over. Example: enter A, then B (errorCount 1), then C (errorCount back to 0,
     * firstPwd null), and the next entry becomes the new first password.
     */
    private void confirmPwd(final String url) {
        if (PhoneInfoHelper.isEmptyText(firstPwd)) {
            // Copied before showInputMessage, because its clearInput call empties pwdBuilder.
            firstPwd = pwdBuilder.toString();
            showInputMessage(getString(PhotoResourceIds.cloud_inputpwd_agin), getResources().getColor(
                    PhotoColors.cloud_updating_tips));
            nextBtn.setText(getString(PhotoResourceIds.cloud_to_finish));
            showKeyboard();
        } else if (!firstPwd.equals(pwdBuilder.toString())) {
            clearInput();
            if (errorCount > 0) {
                errorCount = 0;
                firstPwd = null;
                showInputMessage(getString(PhotoResourceIds.cloud_inputpwd_error_agin),
                        getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
                ToastUtil.showToast(getActivity(),
                        getString(PhotoResourceIds.cloud_input_third_err));
            } else {
                showInputMessage(getString(PhotoResourceIds.cloud_inputpwd_error), getResources()
                        .getColor(PhotoColors.cloud_yellow_btn_bg));
                nextBtn.setText(getString(PhotoResourceIds.cloud_to_next));
                errorCount++;
            }
        } else {
            inputTipsView.setText(getString(PhotoResourceIds.cloud_agin_crrect));
            inputTipsView.setBackgroundColor(getResources().getColor(
                    PhotoColors.cloud_updating_tips));
            // Disables next so the password cannot be submitted twice while the request runs.
            setNextButtonEnabled(false);
            showLoading();
            // The upload switch is written as 1 or 0 only when the toggle button is shown on
            // screen. Otherwise the stored value is left untouched.
            if(autoUploadBtn != null && autoUploadBtn.isShown()) {
                if(autoUpload) {
                    PrefsUtil.putInt(getActivity(), "background_upload_switch", 1);
                } else {
                    PrefsUtil.putInt(getActivity(), "background_upload_switch", 0);
                }
            }
            // pwdBuilder still holds the matching second entry here, since this branch never
            // clears it.
            submitPwd(url);
        }
    }

    private com.nineoldandroids.animation.ObjectAnimator showAnim,hideAnim;
    /**
     * Both animators start with a 0 to 0 range; showKeyboard and hideKeyboard set the real range
     * from keyboardView's height at call time. keyboardView must already be set by initKeyboard.
     */
    private void initAnimations() {
        hideAnim = com.nineoldandroids.animation.ObjectAnimator
                .ofFloat(keyboardView, "translationY",
                        new float[] { 0.0F, 0.0F });
        hideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnim.setDuration(300L);
        showAnim = com.nineoldandroids.animation.ObjectAnimator
                .ofFloat(keyboardView, "translationY",
                        new float[] { 0.0F, 0.0F });
        showAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnim.setDuration(300L);
    }


    /**
     * Same endpoint that confirmPwd was given; ChangePasswordResultCallback handles the reply.
     */
    private void submitPwd(final String url) {
        pwdApi.requestUrl(url, openId, pwdBuilder.toString(),new ChangePasswordResultCallback(this));
    }

    /**
     * Keypad presses go to PasswordKeypadItemClickListener with this fragment; the close button
     * hides the keyboard through onClick.
     */
    private void initKeyboard() {
        rootView.findViewById(ViewIds.close_keybord_btn)
                .setOnClickListener(this);
        keyboardView = rootView.findViewById(ViewIds.keybord_view);
        GridView keybordGView = (GridView) rootView.findViewById(ViewIds.keybord_grid);
        KeypadAdapter keypadAdapter = new KeypadAdapter(getActivity(), LayoutIds.keybord_item);
        keybordGView.setAdapter(keypadAdapter);
        keybordGView.setOnItemClickListener(new PasswordKeypadItemClickListener(this));
    }

    // 初始化View控件
    private void initViews() {
        // Tapping this surrounding view hides the keyboard, see onClick.
        rootView.findViewById(ViewIds.paran_view)
                .setOnClickListener(this);
        inputTipsView = (TextView) rootView.findViewById(ViewIds.input_tips_tv);
        tipsView = (TextView) rootView.findViewById(ViewIds.tips_tv);
        tipsView3 = (TextView) rootView.findViewById(ViewIds.tips_tv3);
        autoUploadBtn = (ImageView)rootView.findViewById(ViewIds.auto_upload_btn);
        nextBtn = (TextView) rootView.findViewById(ViewIds.to_next_btn);
        autoUploadBtn.setOnClickListener(this);
        // verify_pwd, setting_pwd/reset_pwd and change_pwd each get their own tips and title; any
        // other type, such as change_phone_verify, gets the generic verify tips.
        if ("verify_pwd".equals(pageType)) {
            showVerifyTips(getString(PhotoResourceIds.cloud_verifypwd_tips3));
            nextBtn.setText(PhotoResourceIds.cloud_sure_tips);
        } else if ("setting_pwd".equals(pageType)
        		|| "reset_pwd".equals(pageType)) {
            showSetTitle(getString(PhotoResourceIds.cloud_set_safepwd_title));
            if("setting_pwd".equals(pageType)) {
                // The auto-upload row is only made visible for first-time setup; confirmPwd writes
                // the switch only while its button is shown.
                rootView.findViewById(ViewIds.auto_upload_lay).setVisibility(View.VISIBLE);
            }
        } else if("change_pwd".equals(pageType)) {
            setupTitle(rootView, getString(PhotoResourceIds.cloud_security_change_title));
            tipsView.setText(getString(PhotoResourceIds.cloud_verifypwd_tips4));
            tipsView.setVisibility(View.VISIBLE);
            tipsView3.setVisibility(View.INVISIBLE);
            rootView.findViewById(ViewIds.tips_tv4).setVisibility(View.GONE);
        } else {
            showVerifyTips(getString(PhotoResourceIds.cloud_verifypwd_tips2));
        }

        // 初始化下一步按钮
        setNextButtonEnabled(false);
        nextBtn.setOnClickListener(this);

        // 初始化密码输入模块
        inputLayout = (LinearLayout) rootView.findViewById(ViewIds.input_layout);
        inputLayout.setOnClickListener(this);
        inputLayout.setLayoutAnimation(createLayoutAnimation());
        // The six boxes are stored in screen order; clearInput hides each of them.
        View input1, input2, input3, input4, input5, input6;
        input1 = rootView.findViewById(ViewIds.input1);
        input2 = rootView.findViewById(ViewIds.input2);
        input3 = rootView.findViewById(ViewIds.input3);
        input4 = rootView.findViewById(ViewIds.input4);
        input5 = rootView.findViewById(ViewIds.input5);
        input6 = rootView.findViewById(ViewIds.input6);
        inputViews.add(input1);
        inputViews.add(input2);
        inputViews.add(input3);
        inputViews.add(input4);
        inputViews.add(input5);
        inputViews.add(input6);
    }

    @Override
    protected void lazyLoadBankPage() {
    }

    /**
     * Slides the keyboard from its own height back to 0; a no-op when it is already shown.
     */
    final void showKeyboard() {
        if (!keyboardShown) {
            keyboardShown = true;
            showAnim.setFloatValues(new float[]{keyboardView.getHeight(), 0.0F});
            showAnim.start();
        }
    }

    /**
     * Slides the keyboard down by its own height; a no-op when it is already hidden.
     */
    final void hideKeyboard() {
        if (keyboardShown) {
            keyboardShown = false;
            hideAnim.setFloatValues(new float[]{0.0F,keyboardView.getHeight()});
            hideAnim.start();
        }
    }

    /**
     * Only flips the flag and its radio icon; the preference itself is written in confirmPwd.
     */
    private void toggleAutoUpload() {
        if(autoUpload) {
            autoUpload = false;
            autoUploadBtn.setImageResource(PhotoDrawables.radio_nor);
        } else {
            autoUpload = true;
            autoUploadBtn.setImageResource(PhotoDrawables.radio_sel);
        }
    }

    @Override
    public void setupTitle(View rv, String title) {
        super.setupTitle(rv, title);
        if ("verify_pwd".equals(pageType)
                || "change_phone_verify".equals(pageType)) {
            TextView titleRight = (TextView) rootView.findViewById(ViewIds.tvRight);
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText(getString(PhotoResourceIds.cloud_forget_pwd));
            titleRight.setTextColor(getResources().getColor(PhotoColors.cloud_updating_tips));
            titleRight.setOnClickListener(new ForgetPasswordClickListener(this));
        }
        boolean forResult = getActivity().getIntent().getBooleanExtra("is_start_activity", false);
        boolean forActivity = getActivity().getIntent().getBooleanExtra("is_activity", false);
        // 显示返回按钮
        if (forResult || forActivity || "verify_pwd".equals(pageType)) {
            rootView.findViewById(ViewIds.back).setVisibility(View.VISIBLE);
            rootView.findViewById(ViewIds.back).setOnClickListener(new ConfirmClickListener(this));
        }
    }

    /**
     * 清楚已经输入的密码
     */
    final void clearInput() {
        // Empties the builder and zeroes inputLength together so the two stay in step.
        pwdBuilder.delete(0, pwdBuilder.length());
        inputLength = 0;
        for (View v : inputViews) {
            v.setVisibility(View.GONE);
        }
        setNextButtonEnabled(false);
    }

    /**
     * change_pwd mode checks the current password against the verify endpoint first;
     * SetPasswordCallback handles the reply.
     */
    private void verifyOldPwd() {
        setNextButtonEnabled(false);
        showLoading();
        pwdApi.requestUrl("https://cloud.example/cloud/api/V1.0/photo/bank/verifyPwd/", openId, pwdBuilder.toString(),new SetPasswordCallback(this));
    }

    private void showLoading() {
        // Returns while the fragment is detached, since the dialog needs an Activity.
        if(getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ("change_phone_verify".equals(pageType)){
            if (resultCode == Activity.RESULT_OK){
                if (data != null){
                    String isSuccess = data.getStringExtra("is_change_success");
                    if (!PhoneInfoHelper.isEmptyText(isSuccess)){
                        Intent i = new Intent();
                        i.putExtra("is_change_success",isSuccess);
                        getActivity().setResult(Activity.RESULT_OK,i);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Always sets RESULT_OK with mIsVerifySuccess, so callers must read the flag rather than the
     * result code. When opened from PhotoMainActivity the same flag is also posted as a
     * SYNC_PHOTO_CHECK_SUCCESS event on the default EventBus. Returns false in every case.
     */
    public boolean finishWithResult(){
        if (!PhoneInfoHelper.isEmptyText(fromPage)
                && "PhotoMainActivity".equals(fromPage)) {
            Intent successIntent = new Intent();
            successIntent.putExtra("mIsVerifySuccess", verifySuccess);
            ModuleEvent event = ModuleEventFactory.createEvent(successIntent,
                    ModuleEvent.Type.SYNC_PHOTO_CHECK_SUCCESS);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
        Intent i = new Intent();
        i.putExtra("mIsVerifySuccess", verifySuccess);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            finishWithResult();
        } else if (id == ViewIds.to_next_btn) {
            // Without an openId nothing can be sent, so the tap is only logged.
            if(TextUtils.isEmpty(openId)) {
                LogHelper.logInfo(tag, "openid is null");
                return;
            }
            if("setting_pwd".equals(pageType)
            		|| "reset_pwd".equals(pageType)){
                //输入两次密码确认
                confirmPwd("https://cloud.example/cloud/api/V1.0/photo/bank/fixedPwd/");
            } else if("change_pwd".equals(pageType)) {
                verifyOldPwd();
            } else {
                //验证密码
                verifyPwd("https://cloud.example/cloud/api/V1.0/photo/bank/verifyPwd/");
            }
        } else if(id == ViewIds.auto_upload_btn) {
            toggleAutoUpload();
        } else if(id == ViewIds.close_keybord_btn) {
            hideKeyboard();
        } else if(id == ViewIds.input_layout) {
            showKeyboard();
        } else if(id == ViewIds.paran_view) {
            hideKeyboard();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.input_pwd_view, null);
        // Reads the mode, title and from extras; an empty or missing type keeps setting_pwd.
        String type = getActivity().getIntent().getStringExtra("setpwd_intent_type");
        title = getActivity().getIntent().getStringExtra("title");
        fromPage = getActivity().getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(type)) {
            pageType = type;
        }
        pwdApi = new BankApiClient(getActivity());
        // With no current account openId stays null, and the next button then only logs.
        AccountModel cxAccount = LoginManager.getInstance(getActivity()).getCurrentAccount();
        if(cxAccount != null) {
            openId = cxAccount.getOpenId();
        }
        // Order matters: initViews needs rootView and pageType, and initAnimations needs the
        // keyboardView that initKeyboard looks up.
        initViews();
        initKeyboard();
        initAnimations();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding BankApiClient calls and closes the loading dialog when the view goes
        // away.
        super.onDestroyView();
        if(pwdApi != null) {
            pwdApi.cancelAll();
        }
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 创建入场动画 */
    protected LayoutAnimationController createLayoutAnimation() {
        Animation lvInAni = AnimationUtils.loadAnimation(getActivity(),AnimRes.set_pwd);
        LayoutAnimationController controller = new LayoutAnimationController(lvInAni);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.3f);
        lvInAni.setDuration(500);
        return controller;
    }

}
