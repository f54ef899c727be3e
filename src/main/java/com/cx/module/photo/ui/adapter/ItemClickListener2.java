package com.cx.module.photo.ui.adapter;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {

    final ImageHolder owner;

    final int position;

    ItemClickListener2(ImageHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.adapter.clickListener != null) {
            // The second argument is always -1 for a plain item click; position is fixed when the
            // listener is made.
            owner.adapter.clickListener.onChanged(position, -1);
        }
    }
}
