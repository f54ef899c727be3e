/*
 * Click handler for TidyPhotoFragment's rule icon. It opens PointForActivity from the fragment's
 * host activity, so it depends on getActivity being non-null, that is, on the fragment being
 * attached.
 */
package com.cx.tidy.photo.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.cx.module.photo.ui.PointForActivity;

class PointClickListener implements View.OnClickListener {
    final TidyPhotoFragment fragment;

    PointClickListener(TidyPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), PointForActivity.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
