/*
 * Shows the cloud privileges description page, with a back control that closes it and an open
 * button that starts CloudRenewalActivity. onCreate sets the layout, then wires the toolbar and
 * the button; both clicks go through the shared onClick.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class CloudVipAndPrivilegesActivity extends CXActivity implements View.OnClickListener{


    private void initOpenVipButton() {

        View btn=findViewById(ViewIds.open_vip_btn);
        btn.setOnClickListener(this);
    }

    private void initToolbar() {
        TextView title = (TextView) findViewById(ViewIds.title);
        // The resource id form of setText loads the title from string resources.
        title.setText(PhotoResourceIds.privileges_layout_title);
        View btn=findViewById(ViewIds.back);
        btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            finish();
        } else if (v.getId() == ViewIds.open_vip_btn) {

            // The renewal page opens on top of this one, which stays in the back stack.
            startActivity(new Intent(this, CloudRenewalActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cloud_function_description_layout);
        initToolbar();
        initOpenVipButton();
    }

}
