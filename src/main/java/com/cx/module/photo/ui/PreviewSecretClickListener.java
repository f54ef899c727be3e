/*
 * Handles the secret button for the current image. With fromSecretIndex set and a presenter
 * present, it asks for confirmation before releaseSecret, through ReleaseConfirmListener and
 * ReleaseCancelListener. Otherwise it starts the secret assistant at once when the no-more-hint
 * preference is set. If not, it first shows an add-to-secret confirmation wired to the
 * PreviewAddSecret listeners and PreviewNextTimeHintListener.
 */
package com.cx.module.photo.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.SpUtil;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.R;
import com.cx.module.photo.utils.ConfirmDialogs;

class PreviewSecretClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    PreviewSecretClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no current image is set.
        if (activity.currentImage == null) return;
        // Both conditions must hold: a secret-index preview without a presenter falls through to
        // the add-to-secret path.
        if (!TextUtils.isEmpty(activity.fromSecretIndex) && null != activity.presenter) {
            View view = LayoutInflater.from(activity.context).inflate(R.layout.p_title_content_delete, null);
            TextView tvInfo = (TextView) view.findViewById(R.id.info);
            // The 1 is the count formatted into the release text before Html.fromHtml renders it.
            tvInfo.setText(Html.fromHtml(activity.context.getString(R.string.photo_secret_release_text, 1)));

            StyledDialog dialog = ConfirmDialogs.showUnsecretDialog(activity.context, view,
                    activity.getString(R.string.confirm), new ReleaseConfirmListener(this),
                    activity.getString(R.string.cancel), new ReleaseCancelListener(this));

            // As with the delete dialogs, the back key cancels but a touch outside does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            // PreviewNextTimeHintListener writes this preference. It defaults to false, so the dialog
            // shows until the box has been checked.
            boolean isNextTimeNomoreHint = SpUtil.getBoolean(activity.context, "add_secret_next_time_hint", false);
            if (isNextTimeNomoreHint) {
                activity.startSecretAssistant();
            } else {
                // The dialog is shown with a checkbox whose changes go to PreviewNextTimeHintListener.
                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(activity.context,
                        activity.context.getString(R.string.dialog_title_add_secret), 1,
                        activity.context.getString(R.string.confirm), new PreviewAddSecretConfirmListener(this),
                        activity.context.getString(R.string.cancel), new PreviewAddSecretCancelListener(this),
                        true, new PreviewNextTimeHintListener(this));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
