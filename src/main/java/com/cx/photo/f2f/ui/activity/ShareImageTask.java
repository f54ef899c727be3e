/*
 * Saves the QR bitmap as a PNG on a worker thread. Back on the main thread it closes
 * InviteFriendActivity's progress and opens a chooser for a send intent that carries the file's
 * Uri.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.cx.tools.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

class ShareImageTask extends AsyncTask<Void, Integer, ArrayList<Uri>> {
    final InviteFriendActivity activity;
    final Bitmap bitmap;
    final String filePath;

    ShareImageTask(InviteFriendActivity activity, Bitmap bitmap, String filePath) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    @Override
    protected ArrayList<Uri> doInBackground(Void... voids) {
        ArrayList uris = new ArrayList();
        BitmapUtils.saveBitmapAsPng(this.bitmap, this.filePath);
        // The returned list holds one file Uri, pointing at the path the bitmap was written to.
        uris.add(Uri.fromFile(new File(this.filePath)));
        return uris;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        this.activity.dismissProgress();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_MULTIPLE");
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        intent.setType("image/*");
        this.activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
