/*
 * Shows a full-width dialog wrapping a BankSecretAnimView that animates encryption or decryption;
 * the flyIn flag passed at construction fixes the direction. onCreate inflates the layout and
 * hands flyIn to the animation view, so showText and showResultAndDismiss only work after the
 * dialog has been shown. The back key is routed to an OnAnimFinishListener only while enabled.
 */
package com.cx.module.photo.safebox.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cx.base.config.DisplayConfig;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.StyleIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;

public class EncryptAnimDialog extends Dialog{
	private Activity activity;
	private boolean flyIn;
	private BankSecretAnimView animView;
	private OnAnimFinishListener callback;
	private View contentView;
	private Handler handler = new Handler();
	private boolean backKeyEnabled;
	
	public EncryptAnimDialog(Activity context, boolean flyIn) {
		super(context, StyleIds.JPushDialogStyle);
		this.flyIn = flyIn;
		this.activity = context;
	}
	
	/**
	 * Takes the finished message from the view's own flyIn state, sets it and then dismisses. It
	 * does nothing if the activity is finishing or the view has not been created yet.
	 */
	public void showResultAndDismiss(){
		if(this.activity!=null&&!this.activity.isFinishing()&&this.animView!=null){
			if(this.animView.isFlyIn()){
				this.showText(this.activity.getString(PhotoResourceIds.cloud_encrypt_finished));
			}else{
				this.showText(this.activity.getString(PhotoResourceIds.cloud_decrypt_finished));
			}
			this.dismiss();
		}
	}
	
	public void setCallback(OnAnimFinishListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Text that PhoneInfoHelper.isEmptyText reports as empty is ignored, so the current text
	 * stays.
	 */
	public void showText(String text){
		if(!PhoneInfoHelper.isEmptyText(text)){
			this.animView.setShowText(text);
		}
	}
	
	public void setBackKeyEnabled(boolean enable){
		this.backKeyEnabled = enable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated through the activity rather than the dialog context.
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(LayoutIds.cloud_encrypt_anim_dialog_layout, null);
		super.setContentView(contentView);
		this.animView = (BankSecretAnimView)this.contentView.findViewById(ViewIds.encrypt_anim_view);
		animView.setFlyIn(flyIn);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width comes from DisplayConfig.screenWidthPixels, so the dialog spans the screen.
		lp.width = DisplayConfig.screenWidthPixels;
		dialogWindow.setAttributes(lp);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(backKeyEnabled){
				if(this.callback!=null)this.callback.onFinished();
				return true;
			}
		}
		return false;
	}
}
