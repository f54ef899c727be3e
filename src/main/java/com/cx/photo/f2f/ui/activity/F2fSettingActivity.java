/*
 * Settings screen for an active group. It shows the member and shared-photo counts and links to
 * the member list, the user's uploads and the exit dialog inherited from F2fOnlineActivity. The
 * counts refresh on each onResume, so returning from the linked screens shows current numbers.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;

public class F2fSettingActivity extends F2fOnlineActivity {
    /**
     * A private reference of its own that shadows the parent's groupManager; both come from the
     * same getInstance call.
     */
    private HuanjiSdkHandler groupManager;
    private TextView groupCountText;
    private TextView photoCountText;

    private void initViews() {
        initTitleBar("设置");
        this.groupCountText = (TextView) findViewById(ViewIds.group_count_tv);
        this.photoCountText = (TextView) findViewById(ViewIds.photo_count_tv);
        findViewById(ViewIds.group_info_lay).setOnClickListener(new OpenDeviceListListener(this));
        findViewById(ViewIds.share_photo_lay).setOnClickListener(new OpenMyUploadListener(this));
        findViewById(ViewIds.exit_share_btn).setOnClickListener(new ExitGroupClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_group_setting);
        this.groupManager = HuanjiSdkHandler.getInstance(this);
        // Runs after setContentView so the findViewById lookups find this layout's views.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // member count includes this device
        this.groupCountText.setText("共" + (this.groupManager.deviceMap.size() + 1) + "人");
        // Counts the entries in the shared DataCache map, which uploadSelected fills with shared
        // photos.
        this.photoCountText.setText(DataCache.getInstance().mediaItemMap.size() + "张");
    }
}
