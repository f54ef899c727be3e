/*
 * Photo-bank login page offering QQ and WeChat sign-in while an intro image fades through a
 * sequence of pictures. onCreateView registers this fragment with the shared LoginManager, builds
 * the animations and then wires the views. LoginManager then drives onLoginStart, onLoginSuccess,
 * onLoginError and onLogout, which switch button text and enabled state and track the pending
 * accountType. A tap checks the network, logs out any current account, then starts the chosen
 * login. onDestroy unregisters the listener; the intro is run by FadeOutStartRunnable and the fade
 * listeners through the shared animationStep counter.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.AccountModel.AccountType;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.LoginStatusListener;
import com.cx.module.photo.ui.PhotoBankActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.NetworkUtils;

public class CloudLoginFragment extends BankBaseFragment implements
        View.OnClickListener, LoginStatusListener {
    private TextView qqLoginButton = null;
    private TextView weixinLoginButton = null;
    private static final String TAG = CloudLoginFragment.class.getSimpleName();


    private View rootView;


    /**
     * Login start and error callbacks set this; success, onLogout and onDestroy clear it. onResume
     * reads it to report a failure for that account type.
     */
    private AccountType accountType = null;
    private LoginManager loginManager = null;
 
    private RelativeLayout qqLoginLayout, weixinLoginLayout;
    RelativeLayout lastPageLayout;

    Context context;
    /**
     * Counts finished fade-outs: the fade listeners read 0 and 1 to choose the next picture and 2
     * to reveal lastPageLayout, and after that nothing follows.
     */
    int animationStep = 0;
    Animation fadeInAnimation, fadeOutAnimation;
	/**
	 * Created with no looper argument, so it runs posts on the thread that builds the fragment; it
	 * carries the delayed first fade-out.
	 */
	private Handler handler = new Handler();
	ImageView bankPageImage;
    RelativeLayout titleContainer;
    private TextView learnMoreText;

    /**
     * Starts false to match titleContainer being set GONE in initViews; TitleToggleListener flips
     * it on each tap.
     */
    boolean titleShown = false;
    @Override
    public void onLoginStart(AccountType accountType) {
        LogHelper.logInfo(TAG, "onLoginStart-->" + accountType);
        this.accountType = accountType;
        if (accountType == AccountType.QQ_ACCOUNT) {
            if (isAdded()) {
                qqLoginButton.setText(getString(PhotoResourceIds.cloud_logining));
                qqLoginLayout.setEnabled(false);
            }
        } else if (accountType == AccountType.WX_ACCOUNT) {
        	weixinLoginLayout.setEnabled(false);
            if (isAdded()) {
                weixinLoginButton.setText(getString(PhotoResourceIds.cloud_logining));
            }
        }
    }

    @Override
    public void onLoginSuccess(AccountModel model) {
        LogHelper.logInfo(TAG, "onLoginSuccess==>" + model);
        if (null != model) {
            AccountType accountType = model.getAccountType();
            this.accountType = null;
            if (accountType == AccountType.QQ_ACCOUNT) {
            	qqLoginLayout.setEnabled(true);
                if (!isAdded()) {
                    return;
                }
                qqLoginButton.setText(getString(PhotoResourceIds.cloud_qq_login));
            } else if (accountType == AccountType.WX_ACCOUNT) {
            	weixinLoginLayout.setEnabled(true);
                if (!isAdded()) {
                    return;
                }
                weixinLoginButton.setText(getString(PhotoResourceIds.cloud_weixin_login));
            }
            loginManager.setCurrentAccount(model);
            if (null != listener) {
                listener.onLoginState(model, false);
            }
        }
        LogHelper.logInfo(TAG, "onLoginSuccess-->" + model);
    }

    @Override
    protected void lazyLoadBankPage() {
        LogHelper.logInfo(TAG, "lazyLoad()-->");
    }

    @Override
    public void onLoginError(AccountType accountType, int errcode) {
    	this.accountType = accountType;
        if (accountType == AccountType.QQ_ACCOUNT) {
            qqLoginLayout.setEnabled(true);
            if (!isAdded()) {
                return;
            }
            qqLoginButton.setText(getString(PhotoResourceIds.cloud_qq_login));
            if (errcode == -2) {
                ToastUtils.showToast(context, PhotoResourceIds.cloud_cert_verify_failed);
                return;
            }
        } else if (accountType == AccountType.WX_ACCOUNT) {
        	weixinLoginLayout.setEnabled(true);
            if (!isAdded()) {
                return;
            }
            weixinLoginButton.setText(getString(PhotoResourceIds.cloud_weixin_login));
        }
        if (errcode != 112 && errcode != 113) {
            ToastUtils.showToast(context, PhotoResourceIds.cloud_login_error);
        }
        LogHelper.logInfo(TAG, "Account login error:" + errcode);
    }

    @Override
    public void onLogout(AccountType accountType) {
      this.accountType = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any one of the three conditions is enough to forward the result. For example, a
        // cancelled result with non-null data for some other request code is not passed to
        // handleQqActivityResult.
        if (requestCode == 11101 || resultCode == Activity.RESULT_OK
                || null == data) {
            loginManager.handleQqActivityResult(requestCode, resultCode, data);
        }
        LogHelper.logInfo(TAG, "onActivityResult-->" + requestCode + "," + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    
        if (id == ViewIds.rl_qq_login) {
            LogManager.logKeyValue("click-event", "type", "cloudfragment-qq");
        } else if (id == ViewIds.rl_weixin_login) {
            LogManager.logKeyValue("click-event", "type", "cloudfragment-wechat");
        }
        
        // The network is checked before logout, so an offline tap leaves the current account
        // signed in.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, context.getResources()
                    .getString(PhotoResourceIds.network_connect_error));
            return;
        }
        // Runs before either login starts, so each attempt begins with no current account.
        loginManager.logout();

        if (id == ViewIds.rl_qq_login) {
        	// QQ login is given the activity, and onActivityResult passes the returning results to
        	// handleQqActivityResult.
        	loginManager.loginQq(getActivity());
        } else if (id == ViewIds.rl_weixin_login) {
        	loginManager.loginWx();
        }

    }

    /**
     * Needs rootView to be inflated and initAnimations to have run first, because the listeners
     * and the runnable posted at the end use fadeInAnimation and fadeOutAnimation.
     */
    private void initViews() {
    
    	qqLoginLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_qq_login);
    	weixinLoginLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_weixin_login);

        qqLoginButton = (TextView) rootView.findViewById(ViewIds.btn_cloud_qq_login);
        qqLoginLayout.setOnClickListener(this);
        
        weixinLoginButton = (TextView) rootView.findViewById(ViewIds.btn_cloud_weixin_login);
        weixinLoginLayout.setOnClickListener(this);

        lastPageLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_bank_last_page);
        // Stays hidden until the fade-out at step 2 ends and fades it in.
        lastPageLayout.setVisibility(View.INVISIBLE);
        
        bankPageImage = (ImageView) rootView.findViewById(ViewIds.iv_bank_page);
        bankPageImage.setVisibility(View.VISIBLE);
    	titleContainer = (RelativeLayout) rootView.findViewById(ViewIds.title_content);
        titleContainer.setVisibility(View.GONE);
        
        View backView = rootView.findViewById(ViewIds.back);
        // The back view closes the activity only when the host is PhotoBankActivity; under any
        // other host it is hidden.
        if(getActivity() instanceof PhotoBankActivity){
        	backView.setVisibility(View.VISIBLE);
        	backView.setOnClickListener(new BackButtonListener(this));
        }else{
        	backView.setVisibility(View.GONE);
        }
        
        TextView userProtocolView = (TextView) rootView.findViewById(ViewIds.user_protocol);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing is turned back
        // on in the next call.
        userProtocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userProtocolView.getPaint().setAntiAlias(true);
        
        learnMoreText = (TextView) rootView.findViewById(ViewIds.tv_learn_more);
        learnMoreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        learnMoreText.getPaint().setAntiAlias(true);
        
    	RelativeLayout rootContainer = (RelativeLayout) rootView.findViewById(ViewIds.rl_root_container);
    	rootContainer.setOnClickListener(new TitleToggleListener(this));
    	
    	userProtocolView.setOnClickListener(new LicenseClickListener(this));
    	learnMoreText.setOnClickListener(new LearnMoreClickListener(this));
    	
    	// The first fade-out starts 1500 ms after setup, with animationStep at 0.
    	handler.postDelayed(new FadeOutStartRunnable(this), 1500);
    }

    /**
     * Builds one 1800 ms fade-in and one 2300 ms fade-out, each held at its end alpha. The same
     * two objects are reused for every step of the intro.
     */
    private void initAnimations(){
    	fadeInAnimation = new AlphaAnimation(0f, 1f);
    	fadeInAnimation.setDuration(1800);
    	fadeInAnimation.setFillAfter(true);
    	
    	fadeOutAnimation = new AlphaAnimation(1f, 0f);
    	fadeOutAnimation.setDuration(2300);
    	fadeOutAnimation.setFillAfter(true);
    	
    	fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
    	fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the inflater applies none of the root's layout_* attributes.
        rootView = inflater.inflate(LayoutIds.cloud_login_layout, null);
        
        setupTitle(rootView, getString(PhotoResourceIds.main_bottom_nav_photo_bank));
        
        // The host activity serves as the context for toasts and network checks in this fragment
        // and its listeners.
        context = getActivity();
        loginManager = LoginManager.getInstance(getActivity());
        loginManager.addLoginListener(this);

        initAnimations();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a login still pending is not reported after the fragment is gone.
        accountType = null;
        if (null != loginManager) {
            loginManager.removeLoginListener(this);
        }
    }

    /**
     * Whenever accountType is still set, resuming asks loginManager to report a failure for it.
     * A success clears it, so no failure is reported after a success.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isDetached() && null != accountType) {
            loginManager.notifyLoginFailure(accountType);
        }
    }
}
