/*
 * Runs the add-to-safebox flow for PhotoSecretAddActivity. A click checks the selection and may
 * ask for confirmation; showProgress then opens a non-cancelable progress dialog and starts
 * AddSecretTask on a new thread. Encryption callbacks update addedCount and totalCount here.
 * Handler runnables later call dismissProgress followed by addToSecret or completeAdd. The
 * activity's busy flag keeps showProgress from starting a second task while one is marked as
 * running.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.SpUtil;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.R;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 加密类
 *
 * @see PhotoSecretAddActivity
 */
class SecretAddProgressDialog implements android.view.View.OnClickListener {

    final PhotoSecretAddActivity activity;
    public StyledDialog dialog;

    protected TextView progressText;
    /**
     * Set by StopProgressListener when the user presses cancel, and reset on each showProgress.
     */
    protected volatile boolean cancelled;
    /**
     * Written by AddProgressCallback as items finish, and read by UpdateProgressTextRunnable.
     */
    protected volatile int addedCount;
    protected int totalCount;
    /**
     * Holds the result of encryptImages, stored by AddSecretTask.
     */
    protected boolean pending;

    SecretAddProgressDialog(PhotoSecretAddActivity activity) {
        this.activity = activity;
        cancelled = false;
        addedCount = 0;
        totalCount = 0;
    }

    /**
     * Setting the dialog to null makes the next showProgress build a new one.
     */
    final void dismissProgress(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    final void showProgress(View view,int i) { // i 选中图片的个数
        // The activity callback gets onStart before any dialog or task exists.
        activity.callback.onStart();
        if (dialog == null) {
            View inflate = LayoutInflater.from(activity.context).inflate(
                    R.layout.p_title_content_delete_progress, null);
            progressText = (TextView) inflate
                    .findViewById(R.id.info);

            dialog =ConfirmDialogs.showConfirmDialog(activity.context,inflate,
                    activity.context.getString(R.string.cancel),
                    new StopProgressListener(this));

            // Only the cancel button can stop the run; back presses and outside touches are
            // ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        // Each run starts from zero progress, formatted with 0 and the selected count, for example
        // 0 and 5 for five images.
        cancelled = false;
        progressText
                .setText(Html
                        .fromHtml(activity
                                .getString(
                                        R.string.photo_secret_add_progress_text,
                                        0,
                                        i)));
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // addProgressText stays false while work runs. addToSecret sets it true once the results are
        // applied.
        activity.adapter.addProgressText.set(false);
        // While busy is true, a repeated call only re-shows the dialog. AddSecretTask clears the
        // flag when encryptImages returns.
        if (!activity.busy.get()) {
            activity.busy.set(true);
            AddSecretTask addSecretTask = new AddSecretTask(this);
            new Thread(addSecretTask).start();
        }
    }

    final void completeAdd( ArrayList<ImagesModel> addSecretData){
        addToSecret(addSecretData);
        // completeAdd applies the results exactly as addToSecret does, then closes the activity.
        activity.finish();
    }

    /**
     * Replaces the adapter's images with the processed list, marks it done (addProgressText), posts START_ACTIVITY,
     * then reports finish to the callback.
     */
    final void addToSecret( ArrayList<ImagesModel> addSecretData) {
        LogHelper.logInfo(activity.tag,"Test-Data count == totalDelete addSecretData.size() = "+addSecretData.size() );
        activity.adapter.setItems(addSecretData);
        activity.adapter.addProgressText.set(true);
        ModuleEvent moduleEvent = new ModuleEvent();
        moduleEvent.type = ModuleEvent.Type.START_ACTIVITY;
        EventBus.getDefault().post(moduleEvent);
        activity.callback.onFinish();
    }

    @Override
    public void onClick(View view) {
        int i = activity.adapter.getSelectedImages().size();
        LogHelper.logInfo(activity.tag, " checkCount = " + i);
        // With no selection, a toast is shown and nothing opens.
        if (i < 1) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.main_unselected_photo));
            return;
        }
        boolean nextHint = SpUtil.getBoolean(activity.context, "add_secret_next_time_hint", false);
        // A saved true preference skips confirmation. The default false shows the dialog, whose
        // checkbox writes this preference.
        if (nextHint)
            showProgress(view, i);
        else {
            StyledDialog confirmDialog = ConfirmDialogs.showConfirmDialog(activity.context, activity.context.getString(R.string.dialog_title_add_secret), i, activity.context.getString(R.string.confirm),
                    new AddConfirmListener(this, view, i), activity.context.getString(R.string.cancel), new AddCancelListener(this), true, new NextTimeHintListener(this));
            // The confirmation dialog can be cancelled with back, but not by touching outside it.
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }
}
