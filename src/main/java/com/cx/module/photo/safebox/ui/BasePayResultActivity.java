/*
 * Shows the outcome of a payment on a result panel that stays hidden until a result is drawn on
 * it. onCreate loads the layout, reads the pay_index extra, finds the views, wires the title bar
 * and result button, then fetches the LoginManager and its current OrderInfo. queryOrderStatus
 * uses that order's number to ask PayApi for the result behind a loading dialog, handing the reply
 * to PayResultCallback, and showPayFailed fills the panel for a failure. When finishAllOnBack is
 * set, back also finishes every activity tracked in safeboxManager.activities.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.widgets.LoadingDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.service.PayApi;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class BasePayResultActivity extends BasePayActivity
{
  /**
   * Taken from the pay_index extra; 0 when the extra is absent.
   */
  int payIndex;
  protected View parentView;
  /**
   * Starts true; startDelayedExit clears it, and nothing in this class sets it back.
   */
  AtomicBoolean backEnabled = new AtomicBoolean(true);
  private LoadingDialog loadingDialog2;
  private LoginManager accountHelper;
  /**
   * Read once in loadAccount; queryOrderStatus uses its order_no, so loadAccount has to run before
   * any query.
   */
  OrderInfo orderInfo;
  TextView payResultTitle;
  ImageView payIcon;
  TextView payResultContent;
  TextView toNextButton;
  /**
   * Defaults to false, so back finishes only this activity unless the flag is set.
   */
  boolean finishAllOnBack;

  protected void initTitleBar()
  {
    ((TextView)findViewById(ViewIds.title)).setText(PhotoResourceIds.pay_result_title);
    findViewById(ViewIds.back).setOnClickListener(new BackClickListener(this));
  }

  protected void initViews()
  {
    this.parentView = findViewById(ViewIds.parent_view);
    // The panel starts hidden so no half-filled result shows; showPayFailed is what makes it
    // visible here.
    this.parentView.setVisibility(View.GONE);
    this.payIcon = ((ImageView)findViewById(ViewIds.pay_icon));
    this.payResultTitle = ((TextView)findViewById(ViewIds.pay_result_title));
    this.payResultContent = ((TextView)findViewById(ViewIds.pay_result_content));
    this.toNextButton = ((TextView)findViewById(ViewIds.to_next_btn));
    this.toNextButton.setOnClickListener(new PayResultClickListener(this));
  }

  protected void loadAccount()
  {
    this.accountHelper = LoginManager.getInstance(this.context);
    this.orderInfo = this.accountHelper.getOrderInfo();
  }

  @Override
  protected void onPayFailed(String errorDes)
  {
  }

  @Override
  protected void onPayFinished()
  {
  }

  /**
   * Reveals the panel and fills it for a failed payment: wrong-result icon, the caller's title in
   * the yellow button colour, and fixed failure text and button label.
   */
  protected void showPayFailed(String title)
  {
    this.parentView.setVisibility(View.VISIBLE);
    this.payIcon.setImageResource(PhotoDrawables.bg_icon_wrong);
    this.payResultTitle.setText(title);
    this.payResultContent.setText(getString(PhotoResourceIds.pay_fail_content));
    this.toNextButton.setText(getString(PhotoResourceIds.pay_fail_btn));
    this.toNextButton.setBackgroundResource(PhotoDrawables.btn_yellow_bg_selector);
    this.payResultTitle.setTextColor(getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
  }

  private void showLoading2()
  {
    // Created once and then reused; the isShowing check keeps a repeated call from showing it
    // twice.
    if (this.loadingDialog2 == null)
      this.loadingDialog2 = new LoadingDialog(this.context);
    if (!this.loadingDialog2.isShowing())
      this.loadingDialog2.show();
  }

  /**
   * Finishes every activity held in safeboxManager.activities, then empties the list so the next call
   * does nothing.
   */
  final void finishPreviousActivities()
  {
    if (!safeboxManager.activities.isEmpty())
    {
      Iterator iterator = safeboxManager.activities.iterator();
      while (iterator.hasNext())
        ((Activity)iterator.next()).finish();
      safeboxManager.activities.clear();
    }
  }

  final void hideLoading()
  {
    if ((this.loadingDialog2 != null) && (this.loadingDialog2.isShowing()))
      this.loadingDialog2.dismiss();
  }

  @Override
  protected void onDestroy()
  {
    // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
    hideLoading();
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, whose findViewById lookups would otherwise return
    // null.
    setContentView(LayoutIds.payfor_result_view);
    this.payIndex = getIntent().getIntExtra("pay_index", 0);
    initViews();
    initTitleBar();
    loadAccount();
  }

  @Override
  public void onBackPressed()
  {
    if (this.finishAllOnBack)
      finishPreviousActivities();
    finish();
  }

  protected void queryOrderStatus()
  {
    PayApi localPayApi = new PayApi(this);
    // With no order number there is nothing to query, so any loading dialog already up is just
    // closed.
    if (PhoneInfoHelper.isEmptyText(this.orderInfo.order_no))
    {
      hideLoading();
    }
    else
    {
      showLoading2();
      localPayApi.queryPayResult(this.orderInfo.order_no, "", new PayResultCallback(this));
    }
  }

  final void startDelayedExit()
  {
    // Posting on the view runs RetryRunnable on the UI thread 2000 ms later.
    this.parentView.postDelayed(new RetryRunnable(this), 2000L);
    this.backEnabled.set(false);
  }
}
