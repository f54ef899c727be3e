/*
 * Click handler for releasing the selected photos from the safebox. With no selection it shows a
 * toast. Otherwise it opens a confirmation dialog stating the count; its confirm button calls
 * releaseSelectedPhotos and its cancel button only dismisses it.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;

class ReleasePhotosClickListener implements View.OnClickListener {
    final PhotoSecretAssistantFragment fragment;

    ReleasePhotosClickListener(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int checkCount = this.fragment.photoAdapter.getSelectedMap().size();
        LogHelper.logInfo(this.fragment.tag, " checkCount = " + checkCount);
        // The size of the selected map is the count shown; below 1, nothing else happens.
        if (checkCount < 1) {
            ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.main_unselected_photo));
            return;
        }
        // Reuses the delete dialog's layout and info view, with the release text filled in with
        // the count, for example 3 photos.
        View unsecretView = LayoutInflater.from(this.fragment.getActivity()).inflate(LayoutIds.p_title_content_delete, null);
        ((TextView) unsecretView.findViewById(ViewIds.info)).setText(Html.fromHtml(this.fragment.getActivity().getString(PhotoResourceIds.photo_secret_release_text, checkCount)));
        StyledDialog unsecretDialog = ConfirmDialogs.showUnsecretDialog(this.fragment.getActivity(), unsecretView, this.fragment.getString(PhotoResourceIds.confirm), new ReleaseConfirmListener(this), this.fragment.getString(PhotoResourceIds.cancel), new ReleaseCancelListener(this));
        // The back key can dismiss the dialog, but a touch outside it cannot.
        unsecretDialog.setCanceledOnTouchOutside(false);
        unsecretDialog.setCancelable(true);
        unsecretDialog.show();
    }
}
