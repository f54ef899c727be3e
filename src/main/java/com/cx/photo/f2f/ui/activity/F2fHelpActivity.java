/*
 * Shows a titled help screen: a list of three help entries built from string resources and
 * displayed through HelpAdapter with the help_list_item layout. Each entry is a DeviceShareInfo
 * whose four text fields hold an entry title, the common operation heading, that entry's operation
 * steps and its tips.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.domain.DeviceShareInfo;
import com.cx.photo.f2f.ui.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.List;

public class F2fHelpActivity extends F2fBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_help);
        initTitleBar(getString(F2fStringIds.f2f_help_title));
        initHelpList();
    }

    private void initHelpList() {
        ListView listView = (ListView) findViewById(ViewIds.help_list);
        HelpAdapter adapter = new HelpAdapter(this, buildHelpItems(), LayoutIds.help_list_item);
        listView.setAdapter(adapter);
    }

    /**
     * Builds a new list on each call. All three entries use the same secondary heading and differ
     * only in title, content and tips.
     */
    private List<DeviceShareInfo> buildHelpItems() {
        List<DeviceShareInfo> items = new ArrayList<>();

        // First help item
        DeviceShareInfo firstInfo = new DeviceShareInfo();
        firstInfo.primary = getString(F2fStringIds.f2f_help_title1);
        firstInfo.secondary = getString(F2fStringIds.f2f_help_operate_title);
        firstInfo.tertiary = getString(F2fStringIds.f2f_help_operate_content1);
        firstInfo.quaternary = getString(F2fStringIds.f2f_help_tips1);

        // Second help item
        DeviceShareInfo secondInfo = new DeviceShareInfo();
        secondInfo.primary = getString(F2fStringIds.f2f_help_title2);
        secondInfo.secondary = getString(F2fStringIds.f2f_help_operate_title);
        secondInfo.tertiary = getString(F2fStringIds.f2f_help_operate_content2);
        secondInfo.quaternary = getString(F2fStringIds.f2f_help_tips2);

        // Third help item
        DeviceShareInfo thirdInfo = new DeviceShareInfo();
        thirdInfo.primary = getString(F2fStringIds.f2f_help_title3);
        thirdInfo.secondary = getString(F2fStringIds.f2f_help_operate_title);
        thirdInfo.tertiary = getString(F2fStringIds.f2f_help_operate_content3);
        thirdInfo.quaternary = getString(F2fStringIds.f2f_help_tips3);

        // Entries are added in order one, two, three, and the list shows them in that order.
        items.add(firstInfo);
        items.add(secondInfo);
        items.add(thirdInfo);

        return items;
    }
}
