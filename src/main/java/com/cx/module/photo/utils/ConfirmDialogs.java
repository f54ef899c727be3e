/*
 * Static entry points that build styled confirmation dialogs through one DialogFactory instance.
 * init must run first, because the static instance starts null and every show method dereferences
 * it. Each method picks a title, which is either a fixed string resource or the caller's text, a
 * style id and one of the factory's create methods, then returns the dialog the factory produced.
 * All but the four-text neutral variant pass the factory's host field as the last argument; that
 * variant passes null in that position.
 */
package com.cx.module.photo.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.cx.base.util.DialogFactory;
import com.cx.base.widgets.DialogStyler;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.StyleIds;

public final class ConfirmDialogs extends DialogFactory{
	
	/**
	 * Set only by init and null until then; no show method checks it before use.
	 */
	private static ConfirmDialogs instance = null;
	
	/**
	 * Private, so the only instance is the one init builds, which hands the styler to
	 * DialogFactory.
	 */
	private ConfirmDialogs(DialogStyler styler){
		super(styler);
	}
	
	/**
	 * Tip-titled dialog with only a confirm action, because the cancel text and cancel listener
	 * are passed as null.
	 */
	public static StyledDialog showConfirmDialog(Context context, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener){
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_tip), 
				vContent, 
				msgText, 
				clickListener, 
				null, 
				null,
				instance.host);
	}
	
	/**
	 * Same buttons and content as the caller-titled overload below, but the title is fixed to the
	 * delete string resource.
	 */
	public static StyledDialog showConfirmDialog(Context context, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener){
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_delete), 
				vContent, 
				msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host);
	}
	
	/**
	 * checkboxTextId, isAutoDismiss and the checked-change listener are forwarded unchanged to
	 * createCheckboxDialog.
	 */
	public static StyledDialog showConfirmDialog(Context context,String title,int checkboxTextId, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener,boolean isAutoDismiss,CompoundButton.OnCheckedChangeListener listener){
		return instance.createCheckboxDialog(context, 
				StyleIds.ConfirmDialog,title, 
				checkboxTextId,
				msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host,
				isAutoDismiss,
				listener);
	}
	
	/**
	 * Caller-titled form of the createDialog call that the delete, desecret, send and cancel
	 * methods make with a fixed title resource.
	 */
	public static StyledDialog showConfirmDialog(Context context,String title, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener){
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, title,
				vContent, 
				msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host);
	}
	
	/**
	 * Same arguments as the overload above, but it routes through createDialogWithFlag so the
	 * extra flag reaches the factory.
	 */
	public static StyledDialog showConfirmDialog(Context context, String title,View v,CharSequence msgText, DialogInterface.OnClickListener clickListener, 
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener,boolean flag){
		return instance.createDialogWithFlag(context, 
				StyleIds.ConfirmDialog,title,v, msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host,
				flag);
	
	}
	
	/**
	 * The fixed tip string becomes the dialog title, and the caller's title is forwarded as a
	 * separate text to createTipsDialog; no content view is taken.
	 */
	public static StyledDialog showConfirmDialog(Context context, String title, CharSequence msgText, DialogInterface.OnClickListener clickListener, CharSequence cancelText, DialogInterface.OnClickListener cancelListener){
		return instance.createTipsDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_tip), 
				title, msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host);
	
	}

	/**
	 * Uses the neutral style and forwards isNeed; PhotoActionHelper.setWallpaper calls this with
	 * isNeed false.
	 */
	public static StyledDialog showNeutralConfirmDialog(Context context, String title, CharSequence msgText, DialogInterface.OnClickListener clickListener, CharSequence cancelText, DialogInterface.OnClickListener cancelListener, boolean isNeed){
		return instance.createTipsDialogWithFlag(context, 
				StyleIds.ConfirmNeutralDialog, 
				context.getString(PhotoResourceIds.dialog_title_tip), 
				title, msgText, 
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host,isNeed);
	
	}
	
	/**
	 * The caller supplies every text, including the title, and null takes the place of the host
	 * before checkboxTips.
	 */
	public static StyledDialog showNeutralConfirmDialog(
			Context context,
			String dialogTitle,
			String leftTips,
			String rightTips,
			CharSequence positiveButtonText,
			DialogInterface.OnClickListener positiveClickListener,
			CharSequence negativeButtonText,
			DialogInterface.OnClickListener negativeClickListener,
			boolean checkboxTips){
		return instance.createTwoTipsDialog(context, StyleIds.ConfirmNeutralDialog, dialogTitle, leftTips, rightTips, positiveButtonText, positiveClickListener, negativeButtonText, negativeClickListener,null,checkboxTips);
		
	}
	
	/**
	 * Must run before any show method; calling it again replaces the instance used by later calls.
	 */
	public static void init(DialogStyler styler){
		instance = new ConfirmDialogs(styler);
	}

	/**
	 * Same createDialog call as the delete overload, with the desecret string resource as title.
	 */
	public static StyledDialog showUnsecretDialog(Context context, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_desecret), 
				vContent, 
				msgText, 
				clickListener,
				cancelText,
				cancelListener,
				instance.host);
	}
	/**
	 * Same call, titled with the send string resource.
	 */
	public static StyledDialog showSendDialog(Context context, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_send),
				vContent, 
				msgText,
				clickListener, 
				cancelText, 
				cancelListener,
				instance.host);
	}
	
	/**
	 * Same call, titled with the cancel string resource.
	 */
	public static StyledDialog showCancelDialog(Context context, View vContent, CharSequence msgText, DialogInterface.OnClickListener clickListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
		return instance.createDialog(context, 
				StyleIds.ConfirmDialog, 
				context.getString(PhotoResourceIds.dialog_title_cancel), 
				vContent, 
				msgText, 
				clickListener,
				cancelText,
				cancelListener,
				instance.host);
	}
}
