/*
 * Entry screen of face-to-face sharing. onCreate sets the hotspot SSID prefix, wires the buttons
 * that open the create-share, add-share, help and invite screens, and gets the HuanjiSdkHandler
 * instance. Each resume starts an access-point counting task through that handler unless a scan is
 * already running, and onDestroy destroys the handler.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;

public class F2fMainActivity extends F2fBaseActivity implements View.OnClickListener {

    private HuanjiSdkHandler huanjiManager;
    TextView apCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SSID_PREFIX is a static field, so "F2F-" applies to any code in the process that reads
        // it after this point.
        WifiApManager.SSID_PREFIX = "F2F-";
        setContentView(LayoutIds.activity_f2fmain);
        initViews();
        huanjiManager = HuanjiSdkHandler.getInstance(this);
    }

    private void startApCountListening() {
        // The listener is handed this activity when the task is started on the shared handler.
        huanjiManager.startTask(new AccessPointCountListener(this));
    }

    private void initViews() {
        initTitleBar(getResources().getString(F2fStringIds.f2f_main_title));
        ImageView helpImg = (ImageView) findViewById(ViewIds.right_btn4);
        helpImg.setVisibility(View.VISIBLE);
        helpImg.setImageResource(DrawableResources.f2f_help_icon);
        findViewById(ViewIds.create_share_btn).setOnClickListener(this);
        findViewById(ViewIds.add_share_btn).setOnClickListener(this);
        findViewById(ViewIds.invite_friend).setOnClickListener(this);
        helpImg.setOnClickListener(this);
        apCountText = (TextView) findViewById(ViewIds.ap_count_txt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.create_share_btn) {// 创建分享
            Intent intent = new Intent(context, F2fCreateShareActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.add_share_btn) {// 添加分享
            Intent intent = new Intent(context, F2fAddShareActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.right_btn4) {// 帮助
            Intent intent = new Intent(context, F2fHelpActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.invite_friend) {
            Intent intent = new Intent(context, InviteFriendActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy on the handler instance that onCreate obtained.
        huanjiManager.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts counting only when no AP scan is running, so returning to this screen does not
        // start a second scan.
        if (!huanjiManager.isApScanning()) {
            startApCountListening();
        }
    }
}
