/*
 * Shared base for history pages. onCreateView inflates the subclass layout and reads the page type
 * and dev flag from the host intent. It then wires the title, back icon, optional ignore button
 * and history list, and loads the bank user. Clicks go through onClick to onAction. deleteHistory
 * shows a progress dialog and sends the delete request; its HistoryDeleteCallback updates the
 * adapter and resultChanged. finishWithResult returns resultChanged to the caller under
 * "result_data" and lets the subclass close the page.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.base.widgets.TipsDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.module.photo.safebox.bean.HistoryInfo;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.ui.adapter.HistoryAdapter;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

public abstract class BaseHistoryFragment extends BankBaseFragment implements View.OnClickListener {
    protected Button actionButton;
    protected ImageView backIcon;
    protected LinearLayout historyListContainer;
    protected BankUserInfo userInfo;
    public View rootView = null;
    /**
     * Defaults to 1 and is replaced by any nonzero "intent_type" extra; only type 1 shows the
     * ignore button on the right.
     */
    protected int pageType = 1;
    protected ListView historyList = null;
    protected TextView titleView = null;
    protected TextView rightView = null;
    protected HistoryAdapter historyAdapter = null;
    protected BankApiClient historyApi = null;
    protected StyledDialog tipView = null;
    /**
     * Set by HistoryDeleteCallback when an in-use entry is deleted, then returned to the caller by
     * finishWithResult.
     */
    protected boolean resultChanged = false;
    private TipsDialog progressDialog = null;
    private LoginManager mManager = null;
    /**
     * Cancelling the progress dialog cancels every pending request on historyApi.
     */
    TipsDismissListener progressListener = new ProgressCancelListener(this);

    protected abstract int getLayoutId();

    protected abstract void onAction(int action);

    protected abstract void onHistoryDeleted();

    protected abstract void onPageClosed();

    private void initProgressDialog(Context context) {
        this.progressDialog = new TipsDialog(context);
        this.progressDialog.setShowProgress(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setListener(this.progressListener);
    }

    protected void showProgress(Context context, String tips) {
        if (this.progressDialog == null) {
            initProgressDialog(context);
        }
        // A second call while the dialog is already showing keeps the current message and does not
        // apply the new tips.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
            if (!PhoneInfoHelper.isEmptyText(tips)) {
                this.progressDialog.setMessage(tips);
            }
        }
    }

    protected void dismissProgress() {
        // Unlike showProgress, this does not check isShowing; it cancels whenever the dialog has
        // been built.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(getLayoutId(), null);
        this.historyApi = new BankApiClient(getActivity());
        // An extra of 0, which is also the value when the extra is absent, keeps the default page
        // type; for example, 2 leaves the ignore button hidden.
        int intentType = getActivity().getIntent().getIntExtra("intent_type", 0);
        if (intentType != 0) {
            this.pageType = intentType;
        }
        this.mManager = LoginManager.getInstance(getActivity());
        this.titleView = (TextView) this.rootView.findViewById(ViewIds.title);
        this.titleView.setText(getString(PhotoResourceIds.cloud_security_setting_title));
        this.backIcon = (ImageView) this.rootView.findViewById(ViewIds.backIcon);
        Intent intent = getActivity().getIntent();
        boolean isDevAc = intent.getBooleanExtra("is_dev_activity", false);
        // The back icon is shown and clickable only when the page was opened with is_dev_activity
        // set to true.
        if (isDevAc) {
            this.backIcon.setVisibility(View.VISIBLE);
            this.backIcon.setOnClickListener(this);
        } else {
            this.backIcon.setVisibility(View.GONE);
        }
        this.historyList = (ListView) this.rootView.findViewById(ViewIds.lv_history);
        this.historyListContainer = (LinearLayout) this.rootView.findViewById(ViewIds.ll_history_list);
        this.historyAdapter = new HistoryAdapter(getActivity());
        this.historyList.setAdapter(this.historyAdapter);
        if (this.pageType == 1) {
            this.rightView = (TextView) this.rootView.findViewById(ViewIds.tvRight);
            this.rightView.setText(getString(PhotoResourceIds.cloud_ignore));
            this.rightView.setTextColor(getResources().getColor(PhotoColors.cloud_ignore_color));
            this.rightView.setVisibility(View.VISIBLE);
            this.rightView.setOnClickListener(this);
        }
        // userInfo can be null when no bank user is logged in; deleteHistory then does nothing.
        this.userInfo = LoginManager.getInstance(getActivity()).getBankUserInfo();
        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A back click finishes with a result and is then still passed to onAction, so subclasses
        // see it too.
        if (id == ViewIds.backIcon) {
            finishWithResult();
        }
        onAction(id);
    }

    protected void deleteHistory(List<Integer> tasks, HistoryInfo history) {
        // With no bank user, no progress is shown and no request is sent.
        if (this.userInfo != null) {
            showProgress(getHostActivity(), getString(PhotoResourceIds.cloud_data_deleting));
            this.historyApi.deleteHistory(this.userInfo.userId, history.getType(), tasks, new HistoryDeleteCallback(this, history));
        }
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result_data", this.resultChanged);
        getActivity().setResult(Activity.RESULT_OK, intent);
        onPageClosed();
    }

    protected String getOpenId() {
        // Returns an empty string when there is no current account.
        return this.mManager.getCurrentAccount() != null ? this.mManager.getCurrentAccount().getOpenId() : "";
    }
}
