/*
 * Handles the delete and share buttons of the preview. Delete shows a confirmation with the
 * one-photo delete text in one of two dialogs. When fromSecretIndex is set, confirm goes to
 * PreviewCollectDialogListener and cancel to PreviewSecretDeleteCancelListener; otherwise they go
 * to RefreshDismissListener and PreviewDeleteCancelListener. Share sends the image path with
 * request code 1000.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.R;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.ShareUtils;
import com.cx.tools.log.LogManager;

class PreviewDeleteClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewDeleteClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // With no current image there is nothing to delete or share, so every click is ignored.
        if (activity.currentImage == null) return;
        if (v.getId() == R.id.ll_delete) {
            // A non-empty fromSecretIndex selects the secret-preview dialog, and this branch also
            // logs a gesture-delete-secret click event.
            if (!TextUtils.isEmpty(activity.fromSecretIndex)) {
                LogManager.logKeyValue("click-event", "type", "gesture-delete-secret");
                View view = LayoutInflater.from(activity.context).inflate(R.layout.p_title_content_delete, null);
                TextView tvInfo = (TextView) view.findViewById(R.id.info);
                // The trailing 1 is the photo count formatted into the string, which Html.fromHtml
                // then renders as markup.
                tvInfo.setText(Html.fromHtml(activity.context.getString(R.string.tidy_delete_photo_info, 1)));

                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(activity.context,
                        view, activity.getString(R.string.confirm),
                        new PreviewCollectDialogListener(this, v),
                        activity.getString(R.string.cancel),
                        new PreviewSecretDeleteCancelListener(this)
                );

                // The back key can cancel the dialog, but a touch outside cannot, so a stray tap
                // keeps the choice open.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(true);
                dialog.show();
            } else {
                View view = LayoutInflater.from(activity.context).inflate(R.layout.p_title_content_delete, null);
                TextView tvInfo = (TextView) view.findViewById(R.id.info);
                tvInfo.setText(Html.fromHtml(activity.context.getString(R.string.tidy_delete_photo_info, 1)));

                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(activity.context,
                        view, activity.getString(R.string.confirm), new RefreshDismissListener(this),
                        activity.getString(R.string.cancel), new PreviewDeleteCancelListener(this)
                );
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (v.getId() == R.id.opt_share) {
            // Share here passes getPath directly, unlike ShareDownloadClickListener, which shares
            // the photos-directory file, or the cached file before a download. Both use request code 1000.
            ShareUtils.shareImage(activity, "", "", "", activity.currentImage.getPath(), 1000);
        }
    }
}
