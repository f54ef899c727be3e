/*
 * Personal center screen of the cloud photo box. It inflates its own layout, wires click handlers
 * on each entry row and redraws the header from the LoginManager singleton. showLoading is the one
 * refresh point: onResume, the login callbacks and an OK activity result all call it, and it also
 * caches userInfo, which the exit/login button later reads. The transport list, downloads and
 * account safety entries first pass through needsLogin, which either opens a login or verification
 * screen or lets the click go on. Logout goes through a confirm dialog whose listeners reach back
 * into logoutDialog and loginManager.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.util.LogReporter;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.ui.BaseBankLoginFragment;
import com.cx.module.photo.ui.PhotoBankActivity;
import com.cx.module.photo.ui.SettingActivity;
import com.cx.photo.f2f.ui.view.CircleImageView;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心界面
 */
public class CloudSettingFragment extends BaseBankLoginFragment implements View.OnClickListener {

    private RelativeLayout userHeaderLayout;
    private RelativeLayout loginHeaderLayout;
    private View userInfoView, rootView;
    private CircleImageView userPhotoView;
    private TextView nickNameView, titleView, vipPhotoCountView, vipDaysView, continuePayView;
    private Button exitAccountButton;//退出or登录
    private RelativeLayout transportLayout, alreadyDownloadLayout, accountSafeLayout, mySetLayout, customerServiceLayout, aboutUsLayout;
    private ImageView backIconView;
    /**
     * Kept in a field because the cancel and confirm listeners dismiss the dialog through this
     * reference, not through the dialog they receive.
     */
    StyledDialog logoutDialog = null;
    private TextView protectTipView;//没有绑定手机号
    /**
     * Assigned in onCreateView; code that runs earlier sees null, which is why showLoading and
     * registerBackHandler check it.
     */
    LoginManager loginManager;

    /**
     * Refreshed only by showLoading; onClick picks between login and logout from this cached
     * value.
     */
    private BankUserInfo userInfo;//当前用户信息
	
	/**
	 * Passes the user's checkStatus to the verification screen and tags the launch as coming from
	 * this screen.
	 */
	private void startVerifyActivity(BankUserInfo bankUserInfo){
		Intent intent = new Intent(hostContext,VerifyUserActivity.class);
		intent.putExtra("login_status", bankUserInfo.checkStatus);
		intent.putExtra("verify_intent_type", "from_my");
		startActivity(intent);
	}
    private void initViews(){
    	userInfoView  = rootView.findViewById(ViewIds.rl_user_info);
    	loginHeaderLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_login_header);
    	userHeaderLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_user_header);
    	userPhotoView = (CircleImageView) rootView.findViewById(ViewIds.iv_user_photo);
    	nickNameView = (TextView) rootView.findViewById(ViewIds.tv_user_nick_name);
    	exitAccountButton = (Button) rootView.findViewById(ViewIds.btn_exit_account);
    	exitAccountButton.setOnClickListener(this);
    	
    	//传输列表
    	transportLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_transport);
    	transportLayout.setOnClickListener(this);
    	
    	//已下载
    	alreadyDownloadLayout =(RelativeLayout) rootView.findViewById(ViewIds.rl_already_download);
    	alreadyDownloadLayout.setOnClickListener(this);
    	
    	//账号和安全
    	accountSafeLayout =(RelativeLayout) rootView.findViewById(ViewIds.rl_account_safe);
    	accountSafeLayout.setOnClickListener(this);
    	
    	//设置
    	mySetLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_my_set);
    	mySetLayout.setOnClickListener(this);
    	
    	//客服
    	customerServiceLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_customer_service);
    	customerServiceLayout.setOnClickListener(this);
    	
    	//关于我们
    	aboutUsLayout =(RelativeLayout) rootView.findViewById(ViewIds.rl_about_us);
    	aboutUsLayout.setOnClickListener(this);
    	
    	titleView = (TextView) rootView.findViewById(ViewIds.title);
    	titleView.setText(getString(PhotoResourceIds.tab_my));
    	vipPhotoCountView  = (TextView) rootView.findViewById(ViewIds.tv_vip_photo_count);
    	vipDaysView = (TextView) rootView.findViewById(ViewIds.tv_vip_days);
    	continuePayView = (TextView) rootView.findViewById(ViewIds.tv_continue_pay);
    	continuePayView.setOnClickListener(this);
    	
    	
    	backIconView =(ImageView) rootView.findViewById(ViewIds.backIcon);
    	backIconView.setVisibility(View.GONE);
    	
    	protectTipView = (TextView) rootView.findViewById(ViewIds.tv_protect);
    }
    
    /**
     * Returns true when it has opened another screen and the caller must stop, and false when the
     * user may go on. Example: with checkStatus 906, a fixed password, a bound phone, allVipDay 30
     * and usedVipDay 25, five days remain, which is not above 7. Unless isIngnoreRenew is set, the
     * bank screen opens and true comes back.
     */
    private boolean needsLogin() {
        boolean flag = true;
        BankUserInfo bankUserInfo = loginManager.getBankUserInfo();
        if (bankUserInfo == null) {
        	startBankActivity();
        } else if (bankUserInfo.checkStatus != 906) {
            // Any checkStatus other than 906 goes to verification before the password, phone and
            // VIP-day conditions are checked.
            startVerifyActivity(bankUserInfo);
        } else if (bankUserInfo.isFixedPwd && (bankUserInfo.isBindPhone || bankUserInfo.isIgnoreBindPhone)
                && ((bankUserInfo.allVipDay - bankUserInfo.usedVipDay) > 7 || bankUserInfo.isIngnoreRenew)) {
            flag = false;
        } else {
        	startBankActivity();
        }
        return flag;
    }
    
    /**启动登录界面**/
    private void startBankActivity(){
    	// Launched from the host activity with request code 20000, so Android delivers the result
    	// to that activity's onActivityResult.
    	Intent intent = new Intent(getActivity(),PhotoBankActivity.class);
    	intent.putExtra("my_intent_type", "my_intent");
    	intent.putExtra("is_start_activity", true);
    	getActivity().startActivityForResult(intent, 20000);
    }
    
    @Override
    protected void registerBackHandler(){
    	super.registerBackHandler();
    	// Credentials are set only while no account is signed in, and this happens before
    	// checkLoginState starts the login check.
    	if (null != loginManager && null == loginManager.getCurrentAccount()) {
            loginManager.setAppCredentials("YOUR_QQ_APP_ID", "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        }
    	checkLoginState(1);
    }
    
    @Override
    protected void onLoginInfoReady(BankUserInfo user){  //更新用户信息
        // A null user leaves the screen as it is; otherwise the header is redrawn.
        if(user != null ){
        	showLoading();
        }
    }
    
    @Override
	protected boolean isTaskRunning(){
		return false;
	}

    @Override
	protected void onLoginFailed() {
    	showLoading();
    	ToastUtils.showToast(hostContext, PhotoResourceIds.cloud_login_error);
	}

    @Override
	protected void onLoginAborted() {
    	// Redraws first, then signs out the account from this attempt and shows the login error.
    	showLoading();
    	//退出本次登录的账号
    	loginManager.logout();
    	ToastUtils.showToast(hostContext, PhotoResourceIds.cloud_login_error);
	}

    @Override
    protected void onLoginPrompt() {
        showLoading();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (resultCode) {
		case Activity.RESULT_OK:
			// Only an OK result carrying a non-empty result_intent string triggers a redraw; other
			// results change nothing here.
			if(data != null && !TextUtils.isEmpty((CharSequence) data.getStringExtra("result_intent"))){
				showLoading();
			}
			break;

		default:
			break;
		}
    }
    
    /**
     * Redraws the header from LoginManager and shows no progress indicator. The avatar and
     * nickname come from the current account. The bank user info chooses between the logged-in
     * header (VIP days, photo count, exit button, phone tip) and the login prompt.
     */
    public void showLoading(){
    	if(loginManager != null){
	    	AccountModel accountModel = loginManager.getCurrentAccount();
	    	userInfo = loginManager.getBankUserInfo();
	    	
	    	if(accountModel != null){
	    		CloudUtils.displayCloudUserPhoto(getActivity(), userPhotoView, accountModel.getPhoto_url1());
	    		String userName = accountModel.getNickName();
	    		nickNameView.setText(userName);
	    	}
	    	
	    	//判断用户信息存在，说明登录银行成功过
	    	if(null != userInfo){
	    		// While logged in, the header itself is not clickable; in the other branch a tap
	    		// routes to needsLogin through onClick.
	    		userInfoView.setOnClickListener(null);
	    		loginHeaderLayout.setVisibility(View.GONE);
	    		userHeaderLayout.setVisibility(View.VISIBLE);
	    		
	    		// Remaining days are allVipDay minus usedVipDay; for example 30 and 12 put 18 into
	    		// the formatted text.
	    		vipDaysView.setText(String.format(getString(PhotoResourceIds.cloud_vip_day_progress),(userInfo.allVipDay - userInfo.usedVipDay)));
	    		//设置VIP照片已上传数量
	    		vipPhotoCountView.setText(Html.fromHtml(getString(PhotoResourceIds.cloud_vip_photo_count,userInfo.photoNum,userInfo.max_count)));
	    		
	    		exitAccountButton.setText(getString(PhotoResourceIds.cloud_setting_exit_account));
	    		exitAccountButton.setBackgroundResource(PhotoDrawables.cloud_setting_exit_account_selector);
	    		// The phone-binding tip shows only while no phone is bound.
	    		if(userInfo.isBindPhone){
	    			protectTipView.setVisibility(View.GONE);
	    		}
	    		else{
	    			protectTipView.setVisibility(View.VISIBLE);
	    		}
	    	}
	    	else{//没有登录银行，提示去登录
	    		userInfoView.setOnClickListener(this);
	    		
	    		exitAccountButton.setText(getString(PhotoResourceIds.cloud_login_tv));
	    		exitAccountButton.setBackgroundResource(PhotoDrawables.btn_blue_bg_selector);
	    		loginHeaderLayout.setVisibility(View.VISIBLE);
	    		userHeaderLayout.setVisibility(View.GONE);
	    		// Replaces any avatar drawn above from the current account whenever there is no
	    		// bank user info.
	    		userPhotoView.setImageResource(PhotoDrawables.cloud_user_photo_default);
	    	}
    	}
    }
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws each time the screen returns, so a login state changed on another screen shows
		// up here.
		showLoading();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each branch opens its screen from hostContext.
		int viewId = v.getId();
		if(viewId == ViewIds.btn_exit_account){
			// A null userInfo means the last redraw found no bank user, so the button acts as
			// login.
			if(userInfo == null){//去登录
				startBankActivity();
			}else{
				//弹出对话框
				logoutDialog = DialogManager.showSimpleDialog(hostContext, hostContext.getString(PhotoResourceIds.cloud_loginout_txt), 
						hostContext.getString(PhotoResourceIds.cancel), new LogoutCancelListener(this),
						hostContext.getString(PhotoResourceIds.confirm), new LogoutConfirmListener(this));
				// Guarded so a null result from DialogManager shows nothing.
				if(logoutDialog != null){
					logoutDialog.show();
				}
			}
		}else if(viewId == ViewIds.rl_transport){//传输列表
			if(needsLogin()){
				return;
			}
			Intent intent = new Intent(hostContext, TransportListActivity.class);
			hostContext.startActivity(intent);
			// Opening the transport list also posts a RedPointBean with false to the default
			// EventBus.
			EventBus.getDefault().post(new RedPointBean(false));
		}else if(viewId == ViewIds.rl_already_download){//已下载
			if(needsLogin()){
				return;
			}
			Intent intent = new Intent(hostContext, LocalPhotoGroupActivity.class);
			hostContext.startActivity(intent);
		}else if(viewId == ViewIds.rl_account_safe){//账号和安全
			if(needsLogin()){
				return;
			}
			hostContext.startActivity(new Intent(hostContext, AccountSafeActivity.class));
		}else if(viewId == ViewIds.rl_my_set){//设置
			// Settings, renewal, customer service and about open without any login check.
			hostContext.startActivity(new Intent(hostContext, SettingActivity.class));
		}else if(viewId == ViewIds.tv_continue_pay){//跳转去续费
			// Renewal taps are reported as a "renew" event before the screen opens.
			LogReporter.uploadEvent("renew", "CloudSettingFragment");
			hostContext.startActivity(new Intent(hostContext, CloudRenewalActivity.class));
		}else if(viewId == ViewIds.rl_customer_service){//客服
			Intent intent = new Intent(hostContext, CustomerServiceActivity.class);
			hostContext.startActivity(intent);
		}
		else if(viewId == ViewIds.rl_user_info){
			//登录入口
			needsLogin();
		}
		else if(viewId == ViewIds.rl_about_us){
			//关于我们
			hostContext.startActivity(new Intent(hostContext, AboutActivity.class));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class's view is discarded; rootView must be inflated before initViews looks up
		// its children, and loginManager before any redraw.
		super.onCreateView(inflater, container, savedInstanceState);
		rootView =inflater.inflate(LayoutIds.cloud_setting_fragment_layout, null, false);
		loginManager = LoginManager.getInstance(hostContext);
		initViews();
		return rootView;
	}
}
