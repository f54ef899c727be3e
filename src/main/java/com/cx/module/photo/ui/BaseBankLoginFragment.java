/*
 * Base fragment that drives the bank account login for its subclasses. checkLoginState is the
 * entry point: an account that is already logged in goes straight to onLoginInfoReady, a valid
 * cached login starts an async bankLogin through onLoginState with this fragment as listener, and
 * otherwise onLoginPrompt asks the subclass to log in. The login callbacks hide the loading dialog
 * and route to onLoginInfoReady, onLoginAborted or onLoginFailed. onCreateView creates the login
 * manager and API client that onLoginState needs; view teardown and onStop drop the dialog and
 * unregister the listener.
 */
package com.cx.module.photo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankLoginListener;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.ui.BaseBankFragment;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 登录fragment基类
 */
public abstract class BaseBankLoginFragment extends BaseBankFragment implements BankLoginListener {

	/**
	 * Host activity captured in onCreateView; onBankLoginSuccess delivers a result only while this
	 * is non-null.
	 */
	protected Context hostContext;

	/**
	 * 账号管理工具
	 */
	protected LoginManager accountManager;
	
	/**
	 * Created lazily by showLoading and set to null in onStop and onDestroyView, so a later
	 * showLoading builds a fresh dialog for the current activity.
	 */
	public LoadingDialog loadingDialog;
	
	protected BankApiClient bankApi;

	void showLoading() {
		if (getActivity() != null) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.show();
		}
	}

	@Override
	public void onBankLoginError(int errorCode, String errorMsg) {
		LogHelper.logInfo(tag,"onBankLoginError==>"+errorCode);
		dismissLoading();
		if (getActivity() != null && isAdded() && !getActivity().isFinishing()) {
			// Error 400 and an empty message both fall back to the generic login-error text
			// instead of the server message.
			if (400 == errorCode || PhoneInfoHelper.isEmptyText(errorMsg)) {
				Toast.makeText(getActivity(), getString(PhotoResourceIds.cloud_login_error),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
						.show();
			}
			// Codes 107, -1, 108 and 400 end the login as aborted; any other code counts as a
			// failure.
			if (107 == errorCode
			 || -1 == errorCode
			 || 108 == errorCode
			 || 400 == errorCode) {
				onLoginAborted();
			} else {
				onLoginFailed();
			}
		}
	}

	public void onLoginState(AccountModel account, boolean isLocalAccount) {
		if (account != null && bankApi != null) {
			showLoading();
			loadingDialog.setMessage(getString(PhotoResourceIds.login_loading));
			// isLocalAccount tells the manager the account came from the local cache; this
			// fragment is passed as listener and later receives onBankLoginSuccess or
			// onBankLoginError.
			accountManager.bankLogin(account, isLocalAccount, this);
		}
	}

	@Override
	public void onBankLoginSuccess(BankUserInfo userInfo) {
		dismissLoading();
		if (hostContext != null && isAdded() && !getActivity().isFinishing()) {
			onLoginInfoReady(userInfo);
		}
		LogHelper.logInfo(tag,"onBankLoginSuccess==>"+userInfo);
	}
	
	@Override
	protected void registerBackHandler() {
	}

	/**
	 * 登录信息已得到
	 */
	protected abstract void onLoginInfoReady(BankUserInfo userInfo);
	
	/**
     * 检查登录状态
     */
    public boolean checkLoginState(int requestCode) {
    	// True means the caller should handle login itself: either nothing is logged in and no
    	// valid cache exists, or a logged-in account matches the check below.
    	boolean isLoginBySelf = false;
        accountManager = LoginManager.getInstance((Context) getActivity());
        if (accountManager.isBankLoggedIn()) {
            // 已登录，回调已就绪
            onLoginInfoReady(accountManager.getBankUserInfo());
            // Even after the login info has been delivered, a non-zero request code or a
            // checkStatus of 906 still returns true.
            if (requestCode != 0 || accountManager.getBankUserInfo().checkStatus == 906) {
                isLoginBySelf = true;
            }
        } else {
            // 若本地有缓存登录信息
            if (accountManager.isCachedLoginValid()) {
            	// 调用登录
            	onLoginState(accountManager.buildLocalAccount(), true);
            	// The cached login only starts here and completes later through the listener
            	// callbacks; the manager's lock flag is cleared right after it starts.
            	accountManager.isBankLocked = false;
            } else {
                // 需提示登录
                isLoginBySelf = true;
                onLoginPrompt();
            }
        }
        return isLoginBySelf;
    }

    protected abstract void onLoginFailed();

	protected abstract void onLoginAborted();

	@Override
	protected boolean isTaskRunning() {
		return false;
	}

	protected abstract void onLoginPrompt();

	@Override
	protected void stopLoad() {
		if (accountManager != null) {
			// Unregistering keeps further login callbacks from reaching a fragment whose loading
			// has stopped.
			accountManager.removeBankLoginListener(this);
		}
		super.stopLoad();
	}
	
	public void stopService() {
    	bankApi.cancelAll();
    }
	
	public void dismissLoading() {
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Entered when either the request code is 11101 or the result is OK; an intent carrying a
		// non-empty "result_intent" extra returns early and skips the super call below.
		if (requestCode == 11101 || resultCode == Activity.RESULT_OK) {
			if (accountManager == null || data == null || !PhoneInfoHelper.isEmptyText(data.getStringExtra("result_intent"))) {
				return;
			}
			// Only QQ accounts forward the result to the login manager.
			if (accountManager.getAccountType() == AccountModel.AccountType.QQ_ACCOUNT) {
				accountManager.handleQqActivityResult(requestCode, resultCode, data);
			}
		}
		LogHelper.logInfo(tag,"onActivityResult-->"+requestCode+","+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	// Fragment生命周期
	// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Sets up the shared state that onLoginState, stopService and onDestroyView rely on.
		hostContext = getActivity();
		accountManager = LoginManager.getInstance(hostContext);
		bankApi = new BankApiClient(getActivity());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dismissLoading();
		loadingDialog = null;
		// Cancels pending API requests before the login listener is removed.
		stopService();
		accountManager.removeBankLoginListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogHelper.logInfo(tag,"onStop");
		// Clearing the reference here means showLoading after a restart creates a new dialog
		// instead of reusing one bound to an old window.
		dismissLoading();
		loadingDialog = null;
		if (accountManager != null) {
			accountManager.removeBankLoginListener(this);
		}
	}
	
}
