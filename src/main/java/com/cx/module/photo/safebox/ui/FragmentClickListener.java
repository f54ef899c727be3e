/*
 * Reloads the assistant fragment's safebox data when the attached view is tapped, whichever view
 * triggered the click.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {

    final PhotoSecretAssistantFragment fragment;

    FragmentClickListener(
            PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadSecretData();
    }
}
