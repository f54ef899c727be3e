/*
 * Click handler for one FindAdapter row. It maps the item's type to a screen and starts it from
 * FindFragment through the adapter's fragment reference. Then it clears the item's badge and
 * redraws the list.
 */
package com.cx.tidy.photo.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.PhotoCollectionActivity;
import com.cx.module.photo.ui.PhotoOftenUseFragmentActivity;
import com.cx.photo.f2f.ui.activity.F2fMainActivity;
import com.cx.tidy.photo.ui.TidyPhotoActivity;

class ItemClickListener implements View.OnClickListener {
    final FindAdapter adapter;
    final FindItem item;

    ItemClickListener(FindAdapter adapter, FindItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Type 1 goes through PhotoSecretAssistantActivity.start with the fragment's context.
        // Types 2 to 5 open F2fMainActivity, TidyPhotoActivity, PhotoCollectionActivity and
        // PhotoOftenUseFragmentActivity through the fragment. Any other type opens nothing but
        // still clears the badge.
        switch (this.item.type) {
            case 1:
                PhotoSecretAssistantActivity.start(this.adapter.fragment.context, null, null, "value_start_assistant_from_me");
                break;
            case 2:
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, F2fMainActivity.class));
                break;
            case 3:
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, TidyPhotoActivity.class));
                break;
            case 4:
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, PhotoCollectionActivity.class));
                break;
            case 5:
                this.adapter.fragment.startActivity(new Intent(this.adapter.fragment.context, PhotoOftenUseFragmentActivity.class));
                break;
        }
        // Opening an entry clears its badge.
        this.item.point = -1;
        this.adapter.notifyDataSetChanged();
    }
}
