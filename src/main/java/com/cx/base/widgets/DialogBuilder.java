/*
 * Collects a title, custom content, button texts, listeners, a style and an optional styler
 * through chained setters, then create() inflates a fresh frame layout and shows or hides each
 * part according to what was set. The click listeners it installs keep a reference to this builder
 * and read its listener fields when clicked, so changing a listener after create() affects dialogs
 * already built. A styler switches the frame to a white background and then adjusts the window;
 * without one the frame gets a shaped drawable background.
 */
package com.cx.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.ColorRes;
import com.cx.base.DrawableRes;
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.base.Styles;

public class DialogBuilder {

	private Context context;
	private LayoutInflater inflater;
	private LinearLayout rootLayout;
	private TextView titleView;
	private CharSequence title = null;
	private LinearLayout contentLayout;
	private View customView;
	private Button confirmButton;
	private Button cancelButton;
	private View contentView;
	private View titleLine;
	private CharSequence confirmText = null;
	private CharSequence cancelText = null;
	/**
	 * Package-visible so the click listener classes can read them at click time.
	 */
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;
	DialogInterface.OnClickListener closeListener;
	private DialogStyler styler;
	private ImageView closeIcon;
	/**
	 * dialog的style
	 */
	private int dialogStyle = -1;

	/**
	 * true selects the btn_confirm view and false the btn_confirm_neutral view in create().
	 */
	private boolean neutralMode = true;
	/**
	 * 是否显示title下面的分割线
	 */
	private Boolean showTitleLine = true;

	/**
	 * A style of -1 means none was given, and create() then falls back to Styles.BaseDialog.
	 */
	public DialogBuilder(Context context) {
		this(context, -1);
	}

	public DialogBuilder(Context context, int dialogStyle) {
		this.context = context;
		this.dialogStyle = dialogStyle;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressLint("InflateParams")
	public StyledDialog create() {

		// instantiate the dialog with the custom Theme
		final StyledDialog dialog = new StyledDialog(context, -1 != dialogStyle ? dialogStyle : Styles.BaseDialog);
		// Inflated anew on every call, so each dialog gets its own view tree.
		contentView = inflater.inflate(LayoutRes.base_dialog_frame, null);
		rootLayout = (LinearLayout) contentView.findViewById(IdRes.ll_base_dialog);

		titleView = (TextView) contentView.findViewById(IdRes.title);
		titleLine = contentView.findViewById(IdRes.title_line);
		if (!showTitleLine) {
			titleLine.setVisibility(View.GONE);
		}
		// Both a null and an empty title hide the title view.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		contentLayout = (LinearLayout) contentView.findViewById(IdRes.content);
		if (null == customView) {
			contentLayout.setVisibility(View.GONE);
		} else {
			contentLayout.addView(customView);
		}

		confirmButton = null;
		// For example setNeutralMode(false) shows btn_confirm_neutral and hides btn_confirm; the
		// default true does the reverse.
		if (!neutralMode) {
			confirmButton = (Button) contentView.findViewById(IdRes.btn_confirm_neutral);
			confirmButton.setVisibility(View.VISIBLE);
			contentView.findViewById(IdRes.btn_confirm).setVisibility(View.GONE);
		} else {
			confirmButton = (Button) contentView.findViewById(IdRes.btn_confirm);
			confirmButton.setVisibility(View.VISIBLE);
			contentView.findViewById(IdRes.btn_confirm_neutral).setVisibility(View.GONE);
		}
		// The text, not the listener, decides visibility: null text hides the button even when a
		// listener was given, while an empty string keeps it shown.
		if (confirmText != null) {
			confirmButton.setText(confirmText);

			confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
		} else {
			confirmButton.setVisibility(View.GONE);
		}
		cancelButton = (Button) contentView.findViewById(IdRes.btn_cancel);
		if (cancelText != null) {
			cancelButton.setText(cancelText);

			cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		closeIcon = (ImageView) contentView.findViewById(IdRes.iv_close);
		// The close icon appears only when a close listener was set, since it has no text of its
		// own.
		if (closeListener != null) {
			closeIcon.setVisibility(View.VISIBLE);
			closeIcon.setOnClickListener(new CloseClickListener(this, dialog));
		} else {
			closeIcon.setVisibility(View.GONE);
		}

		dialog.setContentView(contentView);

		// With a styler the background is plain white and the styler adjusts the window, such as
		// BottomDialogStyler docking it at the bottom.
		if (null != styler) {
			rootLayout.setBackgroundColor(context.getResources().getColor(ColorRes.white));
			styler.applyStyle(dialog);
		} else
			rootLayout.setBackgroundResource(DrawableRes.shape_bg_sms);

		return dialog;
	}

	public DialogBuilder setDialogStyle(int dialogStyle) {
		this.dialogStyle = dialogStyle;
		return this;
	}

	public DialogBuilder setCloseListener(DialogInterface.OnClickListener closeListener) {
		this.closeListener = closeListener;
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setStyler(DialogStyler styler) {
		this.styler = styler;
		return this;
	}

	public DialogBuilder setTitle(CharSequence title) {

		this.title = title;
		return this;
	}

	public DialogBuilder setConfirmButton(CharSequence text, DialogInterface.OnClickListener listener) {
		confirmText = text;
		confirmListener = listener;
		return this;
	}

	/**
	 * Unlike the other setters it returns nothing, so it cannot be chained, and it takes effect
	 * only at the next create().
	 */
	public void setNeutralMode(boolean neutralMode) {
		this.neutralMode = neutralMode;
	}

	public DialogBuilder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
		cancelText = text;
		cancelListener = listener;
		return this;
	}
}
