/*
 * Lets the user pick a group from nearby access points. onCreate shows a progress indicator and
 * starts an AccessPointFilterListener task on HuanjiSdkHandler. showAccessPoints puts the
 * accessPoints list into a ListView through AccessPointAdapter, and the AP scan is stopped when
 * the screen is destroyed.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.ap.AccessPoint;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.adapter.AccessPointAdapter;

import java.util.ArrayList;
import java.util.List;

public class F2fManualAddActivity extends F2fBaseActivity {
    /**
     * showAccessPoints displays this list, so it must be filled before that method runs.
     */
    List<AccessPoint> accessPoints = new ArrayList<>();
    private HuanjiSdkHandler huanjiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_manual_add);
        huanjiManager = HuanjiSdkHandler.getInstance(this);
        initTitleBar(getString(F2fStringIds.f2f_choose_group));
        loadAccessPoints();
    }

    /**
     * Each call builds a new adapter over the current list contents.
     */
    final void showAccessPoints() {
        ListView listView = (ListView) findViewById(ViewIds.group_list);
        AccessPointAdapter adapter = new AccessPointAdapter(this, accessPoints, LayoutIds.group_list_item);
        listView.setAdapter(adapter);
    }

    private void loadAccessPoints() {
        showProgress();
        huanjiManager.startTask(new AccessPointFilterListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        huanjiManager.stopApScan();
    }
}
