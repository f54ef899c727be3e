/*
 * Opens the photo preview for a tapped image in the recently used list, starting from the host
 * activity with the fragment's request code.
 */
package com.cx.module.photo.ui;

import android.content.Intent;

import com.cx.module.photo.ui.adapter.GroupItemClickCallback;

import java.util.ArrayList;

class RecentItemClickListener implements GroupItemClickCallback {
    final RecentlyUsedFragment fragment;

    RecentItemClickListener(RecentlyUsedFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position) {
        ArrayList<String> selectedPaths = fragment.adapter.getSelectedPaths();
        long selectedSize = (long) selectedPaths.size();
        Intent intent;
        // In edit mode the preview opens for selection and carries the selected paths and their
        // count. Otherwise it opens as a plain type 0 preview with hasRemove false and loveId -1.
        if (fragment.adapter.isEdit()) {
            intent = PhotoPreviewActivity.createSelectionIntent(fragment.getActivity(), fragment.adapter.getImages(), position, selectedPaths, selectedSize, null);
        } else {
            intent = PhotoPreviewActivity.createIntent(fragment.getActivity(), fragment.adapter.getImages(), position, 0);
            intent.putExtra("hasRemove", false);
            intent.putExtra("loveId", -1L);
        }
        // Because the activity starts it, the result is delivered to the activity's
        // onActivityResult, not the fragment's.
        fragment.getActivity().startActivityForResult(intent, fragment.requestCode);
    }
}
