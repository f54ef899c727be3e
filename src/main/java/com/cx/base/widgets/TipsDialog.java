/*
 * A themed tips dialog that reuses the waiting layout: show() displays it with or without a
 * spinning icon, while showWithIcon() swaps the spinner for a left-hand icon beside the text on a
 * different background. The back key closes it only when both setBackCancelable(true) and
 * setAutoDismiss(true) hold, notifying the TipsDismissListener first. Views are built in onCreate
 * during the first show, so setters that touch views have effect only after that.
 */
package com.cx.base.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.AnimRes;
import com.cx.base.DrawableRes;
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.base.Styles;
import com.cx.base.util.ScreenUtil;

/**
 * 支持返回键隐藏的Dialog
 * 
 */
public class TipsDialog extends StyledDialog {
	protected Context context;
	protected View contentView;
	protected boolean cancelable = false;
	protected TipsDismissListener listener;
	protected Animation rotateAnimation;
	protected ImageView iconView;
	protected TextView messageView;
	/**
	 * Set through setAutoDismiss; true by default, unlike cancelable.
	 */
	protected boolean interactive = true;
	protected boolean showProgress = true;

	public TipsDialog(Context context) {
		super(context, Styles.Dialog_Tips);
		this.context = context;
	}

	public void showWithIcon(int resIconId, String tips) {
		// Calls the inherited show, not this class's override, so the spinner is never started
		// here; it also triggers onCreate on first use so the views below exist.
		super.show();

		contentView.setBackgroundResource(DrawableRes.iv_gesture_create_done_bg);
		iconView.setVisibility(View.GONE);
		// Empty or null tips keep whatever text the message view already has.
		if (!TextUtils.isEmpty(tips)) {
			messageView.setText(tips);
		}
		messageView.setCompoundDrawablesWithIntrinsicBounds(resIconId, 0, 0, 0);
		// 3 dp between the icon and the text, converted to pixels for this screen.
		messageView.setCompoundDrawablePadding(ScreenUtil.dpToPx(getContext(), 3.0F));
	}

	public void setListener(TipsDismissListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示的信息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		if (null != messageView) {
			if (null == message) {
				messageView.setVisibility(View.GONE);
			} else {
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 是否能用返回键取消
	 * 
	 * @param cancelable
	 */
	public void setBackCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * false: the back key never closes it, whatever setBackCancelable says; only code does.
	 */
	public void setAutoDismiss(boolean autoDismiss) {
		this.interactive = autoDismiss;
	}

	/**
	 * Whether show() shows the turning spinner.
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	@Override
	public void cancel() {
		super.cancel();
		iconView.clearAnimation();
	}

	@Override
	public void hide() {
		super.hide();
		iconView.clearAnimation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);
		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.dialog_del_wait, null);
		iconView = (ImageView) contentView.findViewById(IdRes.iv_loading_bg);
		messageView = (TextView) contentView.findViewById(IdRes.iv_loading_logo);
		// 旋转的扭
		rotateAnimation = AnimationUtils.loadAnimation(context, AnimRes.base_disvover_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addContentView(contentView, l);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: cancelable true but setAutoDismiss(false) leaves the back key unhandled and
			// returns false.
			if (cancelable && interactive) {
				if (null != listener) {
					// Called before cancel(), so the listener runs while the dialog is still
					// showing.
					listener.onCancel();
				}
				cancel();
				result = true;
			}
		}
		return result;
	}

	@Override
	public void show() {
		super.show();
		// Visibility is set on every show, so toggling setShowProgress between shows takes effect
		// the next time.
		iconView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		if (showProgress) {
			iconView.startAnimation(rotateAnimation);
		}
	}
}
