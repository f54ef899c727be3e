/*
 * Base for bank-area fragments: it keeps one progress dialog, built on first use and not
 * cancelable, which subclasses show and dismiss. In onCreate it also binds to the hosting activity
 * as a GestureCallback. registerBackHandler passes this fragment to that activity, so it only
 * works after onCreate has run.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.os.Bundle;

import com.cx.base.widgets.TipsDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.photo.ui.BaseFragment;
import com.cx.tools.utils.PhoneInfoHelper;

public abstract class BaseBankFragment extends BaseFragment {
    /**
     * The host activity, cast in onCreate; registerBackHandler hands this fragment to it.
     */
    private GestureCallback backHandler;
    private TipsDialog progressDialog;

    /**
     * Subclasses report whether work is in progress; nothing in this class reads the answer.
     */
    protected abstract boolean isTaskRunning();

    /**
     * Bank pages load their data when their views are built, not on visibility.
     */
    @Override
    protected void loadData() {
    }

    private void initProgressDialog(Context context) {
        this.progressDialog = new TipsDialog(context);
        this.progressDialog.setShowProgress(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    protected void showProgress(Context context, String tips, TipsDismissListener listener) {
        if (this.progressDialog == null) {
            initProgressDialog(context);
        }
        // The listener is replaced on every call, even when the dialog is already showing, so the
        // latest caller gets the dismiss callback; the message is only set when the dialog is
        // newly shown.
        this.progressDialog.setListener(listener);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
            if (!PhoneInfoHelper.isEmptyText(tips)) {
                this.progressDialog.setMessage(tips);
            }
        }
    }

    protected void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    /**
     * Requires onCreate to have run, because backHandler is assigned only there.
     */
    protected void registerBackHandler() {
        this.backHandler.onResult(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast unless the host activity can take the back-handler registration.
        if (!(getActivity() instanceof GestureCallback)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        this.backHandler = (GestureCallback) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
