/*
 * Opens the photo preview for a tapped item in the assistant fragment. In edit mode the preview
 * gets the current selected paths and their count, so selection can continue there. Otherwise it
 * opens a plain preview tagged from_secret_index. Both intents carry the private album key.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;

import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.ui.adapter.GroupItemClickCallback;

import java.util.ArrayList;

class PreviewItemClickListener implements GroupItemClickCallback {

    final PhotoSecretAssistantFragment fragment;

    PreviewItemClickListener(
            PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int i) {
        Intent intent;
        ArrayList<String> selectedPaths = fragment.photoAdapter.getSelectedPaths();
        // The selection count is passed as a long, which the edit-mode intent factory takes.
        long l = selectedPaths.size();
        if (fragment.photoAdapter.isEdit()) {
            intent = PhotoPreviewActivity.createSelectionIntentWithSecret(
                    fragment.getActivity(),
                    fragment.photoAdapter.getImages(), i,
                    selectedPaths, l,
                    null, PrivateAlbumKeys.getPrivateKey());
        } else {
            intent = PhotoPreviewActivity
                    .createIntentWithSecret(
                            fragment.getActivity(),
                            fragment.photoAdapter.getImages(), i, 0,
                            "from_secret_index", PrivateAlbumKeys.getPrivateKey());
        }
        // Started from the host activity, so the 0x1001 result reaches the activity's
        // onActivityResult rather than the fragment's.
        fragment.getActivity().startActivityForResult(intent, 0x1001);
    }
}
