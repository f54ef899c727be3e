package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.AccessPointListener;
import com.cx.module.huanji.ap.AccessPoint;

import java.util.List;

class AccessPointCountListener implements AccessPointListener {
    final F2fMainActivity activity;

    AccessPointCountListener(F2fMainActivity f2fMainActivity) {
        this.activity = f2fMainActivity;
    }

    @Override // com.cx.module.hotspot.AccessPointListener
    public void onApListed(List<AccessPoint> list) {
        // The badge shows the count when nonzero; otherwise it is set INVISIBLE (4), which keeps
        // its layout space, and is reset to 0.
        if (list.size() > 0) {
            this.activity.apCountText.setVisibility(0);
            this.activity.apCountText.setText(list.size() + "");
            return;
        }
        this.activity.apCountText.setVisibility(4);
        this.activity.apCountText.setText("0");
    }
}
