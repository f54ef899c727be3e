/*
 * Hosts the cloud login fragment and turns a third-party account into a cloud session. onCreate
 * installs CloudLoginFragment with this activity as its listener; when the fragment reports an
 * account through onLoginState, the activity picks a login type from the account kind and calls
 * BankApiClient.login behind a loading dialog, with CloudLoginCallback taking the reply.
 * requestLogin fetches the user profile through UserInfoCallback, and handleLoginError logs out
 * and shows a toast. On back, loginSucceeded goes back to the caller.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cx.base.CXFragmentActivity;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.BackupStateListener;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.tools.log.LogHelper;

public class CloudLoginActivity extends CXFragmentActivity
  implements BackupStateListener
{
  private BankApiClient accountApi;
  private LoadingDialog progressDialog;
  private CloudLoginFragment loginFragment;
  LoginManager accountManager;
  /**
   * False until set; onBackPressed hands it back in the login_intent extra.
   */
  boolean loginSucceeded;

  @Override
  public void onBatteryLevel(int level)
  {
  }

  final void handleLoginError()
  {
    this.accountManager.logout();
    // The toast is skipped once the activity is finishing, but the logout still happens.
    if (!isFinishing())
      ToastUtils.showToast(this.context, PhotoResourceIds.cloud_login_error);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.act_bank_login);
    this.accountApi = new BankApiClient(this);
    this.accountManager = LoginManager.getInstance(this);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    this.loginFragment = new CloudLoginFragment();
    this.loginFragment.setFragmentListener(this);
    transaction.replace(ViewIds.login_lay, this.loginFragment);
    // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
    // losing the transaction if that state is later restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    LogHelper.logInfo(this.tag, "requestCode " + requestCode);
    // super is not called, so the fragment receives the result only through this forward; with no
    // fragment the result is dropped.
    if (this.loginFragment != null)
      this.loginFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    // The result is always RESULT_OK. Whether login worked is carried only in the
    // "login_intent" extra.
    Intent intent = new Intent();
    intent.putExtra("login_intent", this.loginSucceeded);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onLoginState(AccountModel account, boolean isLogin)
  {
    String loginType;
    // QQ accounts log in with type "2"; every other account type uses "1".
    if (this.accountManager.getAccountType() == AccountModel.AccountType.QQ_ACCOUNT)
      loginType = "2";
    else
      loginType = "1";
    showLoading();
    this.accountApi.login(loginType, account.getOpenId(), account.getAccessToken(), new CloudLoginCallback(this));
  }

  private void showLoading()
  {
    if (this.progressDialog == null)
    {
      this.progressDialog = new LoadingDialog(this);
      // Built once with touch-outside cancelling; later calls just show it again without an
      // isShowing check.
      this.progressDialog.setCanceledOnTouchOutside(true);
    }
    this.progressDialog.show();
  }

  final void hideLoading()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.loginFragment = null;
    this.progressDialog = null;
  }

  final void requestLogin(String userId, String userToken)
  {
    this.accountApi.getUserProfile(userId, userToken, new UserInfoCallback(this, userId, userToken));
  }

  @Override
  public void onStop()
  {
    super.onStop();
    LogHelper.logInfo(this.tag, "onStop");
    hideLoading();
    // Dropping the reference here means the next showLoading builds a fresh dialog.
    this.progressDialog = null;
  }
}
