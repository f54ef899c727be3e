/*
 * Shows the safe-password settings screen: onCreate sets the layout, titles it with the
 * modify-password string and wires the back button and the two settings rows to their click
 * listeners.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class ChangeSafePwdActivity extends CXActivity
{
  public void initTitle(String title)
  {
    ((TextView)findViewById(ViewIds.title)).setText(title);
    findViewById(ViewIds.back).setOnClickListener(new ChangePwdBackClickListener(this));
  }

  private void bindClickListeners()
  {
    findViewById(ViewIds.rl_remember_setting).setOnClickListener(new ChangePwdClickListener(this));
    findViewById(ViewIds.rl_forget_set).setOnClickListener(new ForgetPwdClickListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // setContentView has to come before initTitle and bindClickListeners, because both look up
    // views in this layout and findViewById returns null until it is set.
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.act_safe_pwd_change);
    initTitle(getString(PhotoResourceIds.cloud_pwd_modify));
    bindClickListeners();
  }
}
