/*
 * Keeps one shared DialogManager, built lazily with a BottomDialogStyler unless init() installed
 * another, and exposes static shortcuts that forward to the inherited DialogFactory builders with
 * a fixed dialog style. Most shortcuts also pass the instance's host; the centered variant passes
 * null there. createPopupWindow stands apart and uses no instance state.
 */
package com.cx.base.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cx.base.Styles;
import com.cx.base.util.DialogFactory;

public final class DialogManager extends DialogFactory {
	private static final String TAG = DialogManager.class.getSimpleName();
	private static DialogManager instance = null;

	public static DialogManager getInstance() {
		if (null == instance) {
			// The second check inside the lock stops a thread that waited on it from building
			// another instance.
			synchronized (TAG) {
				if (null == instance)
					instance = new DialogManager(new BottomDialogStyler());
			}
		}
		return instance;
	}

	/**
	 * Replaces any existing instance outright; the shortcuts fetch the instance on each call, so
	 * later dialogs use the new styler.
	 */
	public static void init(DialogStyler styler) {
		instance = new DialogManager(styler);
	}

	private DialogManager(DialogStyler styler) {
		super(styler);
	}

	/**
	 * 公用的Dialog，没输入框的
	 * 
	 * @param context
	 * @param msg
	 * @param cancelListener
	 * @param confirmListener
	 */
	public static StyledDialog showSimpleDialog(Context context, String msg, CharSequence cancelText, DialogInterface.OnClickListener cancelListener, CharSequence confirmText,
			DialogInterface.OnClickListener confirmListener) {
		return getInstance().createTipsDialog(context, Styles.Dialog_Tips, null, msg, cancelText, cancelListener, confirmText, confirmListener,
				getInstance().host);
	}

	/**
	 * 带有标题的提示性对话框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param confirmText
	 * @param confirmListener
	 * @param cancelText
	 * @param cancelListener
	 * @return
	 */
	public static StyledDialog showTipsDialog(Context context, CharSequence title, String msg, CharSequence confirmText, DialogInterface.OnClickListener confirmListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
		return getInstance().createTipsDialog(context, Styles.Dialog_Tips, title, msg, confirmText, confirmListener, cancelText, cancelListener,
				getInstance().host);
	}
	public static StyledDialog showCenterDialog(Context context, CharSequence title, String msg, CharSequence confirmText, DialogInterface.OnClickListener confirmListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener neutralListener) {
		// Uses the Dialog_Tips_center style and the neutral-button variant, and passes null where
		// the other shortcuts pass host.
		return getInstance().createTipsDialogWithNeutral(context, Styles.Dialog_Tips_center, title, msg, confirmText, confirmListener, cancelText, cancelListener, neutralListener,
				null);
	}

	public static StyledDialog showCancelableTipsDialog(Context context, CharSequence title, String msg, CharSequence confirmText, DialogInterface.OnClickListener confirmListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener, boolean cancelAble) {
		return getInstance().createTipsDialogWithFlag(context, Styles.Dialog_Tips, title, msg, confirmText, confirmListener, cancelText, cancelListener,
				getInstance().host, cancelAble);
	}

	/**
	 * 用于显示气泡弹窗的PopupWindow
	 * 
	 * @param context
	 * @param id 布局文件的id
	 * @param style 气泡弹窗的样式
	 * @return
	 */
	public static PopupWindow createPopupWindow(Context context, int id, int style) {
		// Inflated with no parent, so the layout root's own layout parameters are not applied; the
		// window sets full width and content height instead.
		View pview = LayoutInflater.from(context).inflate(id, null);
		final PopupWindow popupw = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so it receives key events such as back; outside touches are not delivered to
		// it.
		popupw.setFocusable(true);
		popupw.setOutsideTouchable(false);
		popupw.setAnimationStyle(style);
		// Returned unshown; the caller positions and shows it.
		return popupw;
	}

}
