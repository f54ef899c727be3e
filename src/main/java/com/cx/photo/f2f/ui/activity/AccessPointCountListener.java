package com.cx.photo.f2f.ui.activity;

import android.view.View;

import com.cx.module.hotspot.AccessPointListener;
import com.cx.module.huanji.ap.AccessPoint;

import java.util.List;

class AccessPointCountListener implements AccessPointListener {
    final F2fMainActivity activity;

    AccessPointCountListener(F2fMainActivity activity) {
        this.activity = activity;
    }

    @Override // com.cx.module.hotspot.AccessPointListener
    public void onApListed(List<AccessPoint> list) {
        // The badge shows the count when nonzero; otherwise it is set INVISIBLE, which keeps
        // its layout space, and is reset to 0.
        if (list.size() > 0) {
            this.activity.apCountText.setVisibility(View.VISIBLE);
            this.activity.apCountText.setText(list.size() + "");
            return;
        }
        this.activity.apCountText.setVisibility(View.INVISIBLE);
        this.activity.apCountText.setText("0");
    }
}
