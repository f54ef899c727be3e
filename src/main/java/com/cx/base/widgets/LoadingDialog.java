/*
 * A spinner dialog with an optional message: onCreate, which runs on the first show, inflates the
 * layout and prepares a linear rotation, show starts it on the icon, and cancel, dismiss and hide
 * clear it. The back key closes it only after setBackCancelable(true), and touches outside never
 * do.
 */
package com.cx.base.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.base.Styles;

public class LoadingDialog extends Dialog {
    protected Context context;
    protected View contentView;
    /**
     * false by default, so the back key does nothing until enabled.
     */
    protected boolean cancelable = false;
    protected Animation rotateAnimation;
    protected ImageView iconView;
    protected TextView messageView;

    public LoadingDialog(Context context) {
        super(context, Styles.HJDialog_LoadingDialog);
        this.context = context;
    }

    /**
     * 显示的信息
     *
     * @param message
     */
    public void setMessage(String message) {
        // Views exist only after onCreate, so a message set before the first show is not applied.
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
     * Same as setBackCancelable; only the back key is affected.
     */
    public void setShowCancel(boolean cancelable) {
        setBackCancelable(cancelable);
    }

    public void cancel() {
        super.cancel();
        iconView.clearAnimation();
    }
    public void dismiss() {
        // Animation is cleared before the dismissal here, while cancel and hide clear it
        // afterwards.
        iconView.clearAnimation();
        super.dismiss();
    }

    @Override
    public void hide() {
        super.hide();
        iconView.clearAnimation();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(-1);
        super.onCreate(savedInstanceState);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.dialog_del_wait, null);
        iconView = (ImageView) contentView.findViewById(IdRes.iv_loading_bg);
        messageView = (TextView) contentView.findViewById(IdRes.iv_loading_logo);
        // 旋转的扭
        rotateAnimation = AnimationUtils.loadAnimation(context, AnimRes.disvover_rotate);
        // A linear interpolator keeps the turning speed constant instead of easing at each cycle.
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
            // Only the back key with cancelable set is consumed; every other case returns false
            // without calling the superclass.
            if (cancelable) {
                cancel();
                result = true;
            }
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() because iconView is created in onCreate during that first
        // show.
        iconView.startAnimation(rotateAnimation);
    }
}
