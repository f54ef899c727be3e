/*
 * Shows the un-collect confirmation for the current image. Its confirm button runs startUnCollect,
 * which launches an UnCollectTask, and its cancel button only dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.R;
import com.cx.module.photo.utils.ConfirmDialogs;

class UnCollectClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;
    /**
     * UnCollectTask dismisses this dialog and sets it to null, but only when it is non-null and
     * unCollectResult is true.
     */
    protected StyledDialog dialog;

    UnCollectClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    final void startUnCollect() {
        UnCollectTask task = new UnCollectTask(this);
        task.execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other confirmations here, this dialog gets a title string as well as the
        // inflated view holding the un-collection text.
        View view = LayoutInflater.from(activity.context).inflate(R.layout.p_title_content_delete, null);
        TextView textView = (TextView) view.findViewById(R.id.info);
        textView.setText(Html.fromHtml(activity.context.getString(R.string.un_collection_info, 1)));
        String title = activity.context.getString(R.string.un_collection_text);
        ConfirmDialogs.showConfirmDialog(activity.context, title, view,
                activity.getString(R.string.confirm), new UnCollectConfirmListener(this),
                activity.getString(R.string.cancel), new UnCollectCancelListener(this), false).show();
    }
}
