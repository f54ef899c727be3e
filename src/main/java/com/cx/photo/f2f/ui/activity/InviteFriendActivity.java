/*
 * Shows an invitation QR code and lets the user share it. The title-bar button calls shareQrCode,
 * which passes the image's bitmap and a path in the app's storage folder to ShareImageTask. That
 * task saves the image off the main thread and then opens the chooser.
 */
package com.cx.photo.f2f.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.tools.utils.HuanjiStorage;

public class InviteFriendActivity extends F2fBaseActivity implements View.OnClickListener {
    private ImageView qrImageView;

    // Saves the shown QR code to a file and opens the share chooser for it.
    public void shareQrCode() {
        showProgress();
        // The cast requires the ImageView to hold a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap qrBitmap = ((BitmapDrawable) this.qrImageView.getDrawable()).getBitmap();
        // The file name is fixed, so each share overwrites the previous file.
        String tmpPath = HuanjiStorage.getHuanjiDirPath(this.context) + "code2.png";
        // ShareImageTask.onPostExecute dismisses the progress shown above.
        new ShareImageTask(this, qrBitmap, tmpPath).execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.right_btn3) {
            shareQrCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.f2f_invite_friend_activity);
        initTitleBar(getString(F2fStringIds.invite_friend));
        findViewById(ViewIds.right_btn3).setVisibility(View.VISIBLE);
        findViewById(ViewIds.right_btn3).setOnClickListener(this);
        this.qrImageView = (ImageView) findViewById(ViewIds.img);
    }
}
