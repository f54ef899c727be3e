/*
 * Screen where a logged-in user writes feedback and a contact and sends them to the server.
 * onCreate builds the API client and wires the views. A submit click checks the network and
 * validates the two fields, then shows a loading dialog the user cannot dismiss. It then hands the
 * text to BankApiClient with a FeedbackSubmitCallback that holds this activity. dismissLoading is
 * package-visible so code outside this class can close that dialog, and onDestroy cancels requests
 * still pending.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.config.DisplayConfig;
import com.cx.base.widgets.TipsDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.tools.utils.PhoneInfoHelper;

public class FeedbackActivity extends CXActivity implements View.OnClickListener {

	private EditText contentEdit;

	private EditText contactEdit;

	private Button submitButton;

	private TextView titleView;

	private ImageView backIcon;

	private BankApiClient cloudService;
	
	/**
	 * No-op when showLoading has never run and the dialog was never created.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}

	}
	
	private TipsDialog loadingDialog;
	
	/**
	 * Back key, cancel and outside touches are all disabled, so within this class only
	 * dismissLoading closes the dialog while a submit is pending.
	 */
	private void createLoadingDialog(Context context) {
		loadingDialog = new TipsDialog(context);
		loadingDialog.setBackCancelable(false);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Creates the dialog lazily on first use. If it is already showing nothing changes, so a
	 * second submit does not replace its message. An empty tips string leaves whatever message the
	 * dialog already had.
	 */
	private void showLoading(Context context, String tips) {
		if (loadingDialog == null) {
			createLoadingDialog(context);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
			if (!PhoneInfoHelper.isEmptyText(tips)) {
				loadingDialog.setMessage(tips);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == ViewIds.backIcon) {
			finish();
		} else if (vid == ViewIds.btn_submit_feedback) {
			// Stops before any validation when CloudUtils reports no network.
			if (!CloudUtils.checkNetwork(context)) {
				return;
			}
			String content = contentEdit.getText().toString();
			String contact = contactEdit.getText().toString();
			// Content must have at least 10 characters (9 fails, 10 passes), and only then is the
			// contact checked for being non-empty. Only the first failing rule shows a toast.
			if (content.length() < 10) {
				Toast.makeText(this,
						getString(PhotoResourceIds.cloud_feedback_at_least),
						Toast.LENGTH_SHORT).show();
			} else if (contact.length() <= 0) {
				Toast.makeText(this,
						getString(PhotoResourceIds.cloud_feedback_contact_must),
						Toast.LENGTH_SHORT).show();
			} else {
				BankUserInfo info = LoginManager
						.getInstance(this).getBankUserInfo();
				// With no logged-in bank user, nothing is sent and no message is shown.
				if (info != null) {
					showLoading(this,
							this.getString(PhotoResourceIds.cloud_submiting));
					cloudService.sendFeedback(info.userId, content, contact,
							new FeedbackSubmitCallback(this));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.cloud_feedback_layout);
		cloudService = new BankApiClient(this);
		findViews();
	}

	private void findViews() {
		backIcon = (ImageView) this.findViewById(ViewIds.backIcon);
		backIcon.setOnClickListener(this);
		titleView = (TextView) this.findViewById(ViewIds.title);
		titleView.setText(this.getString(PhotoResourceIds.cloud_feedback));
		contentEdit = (EditText) this.findViewById(ViewIds.et_feedback_content);
		contactEdit = (EditText) this.findViewById(ViewIds.et_feedback_contact);
		// The content box gets one third of the screen height and the contact box a quarter of
		// that. A 1920-pixel screen gives 640 and 160 pixels with integer division.
		int height = DisplayConfig.screenHeightPixels / 3;
		ViewGroup.LayoutParams lp = contentEdit.getLayoutParams();
		lp.height = height;
		contentEdit.setLayoutParams(lp);
		lp = contactEdit.getLayoutParams();
		lp.height = height / 4;
		contactEdit.setLayoutParams(lp);
		submitButton = (Button) this.findViewById(ViewIds.btn_submit_feedback);
		submitButton.setOnClickListener(this);
		// Only the content field gets the length filter; the contact field is not limited here.
		InputFilter[] filters = { new FeedbackLengthFilter(this) };
		contentEdit.setFilters(filters);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests still pending when the screen is destroyed.
		if (cloudService != null) {
			cloudService.cancelAll();
		}
	}
}
