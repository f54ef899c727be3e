/*
 * Collects per-item search results for PhotoSearchGroupActivity. Each message resolves one pending
 * entry of activity.searchGroup and counts pendingCount down.
 */
package com.cx.module.photo.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.module.data.model.ImagesModel;

class SearchResultHandler extends Handler {
    final PhotoSearchGroupActivity activity;

    SearchResultHandler(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                // Message 0 carries a result, while message 2 only counts down. For strategies
                // other than 7 and 10, a result is counted but not applied.
                --this.activity.pendingCount;
                String model;
                String address;
                if (this.activity.strategy == 7) {
                    model = msg.getData().getString("query_model");
                    address = msg.getData().getString("query_district");
                    // Groups are refreshed on every fourth count. For example, going from 5 to 4
                    // sets update true, 4 to 3 sets it false, and reaching 0 sets it true.
                    boolean update = this.activity.pendingCount % 4 == 0;
                    this.activity.searchGroup.lmMap.remove(model);
                    this.activity.mergeGroups(model, address, update);
                } else if (this.activity.strategy == 10) {
                    ImagesModel img = (ImagesModel) msg.getData().getSerializable("query_model");
                    address = msg.getData().getString("query_district");
                    this.activity.searchGroup.items.remove(img);
                    // The remaining pendingCount is passed along with the image and its district.
                    this.activity.addItemToGroup(img, address, this.activity.pendingCount);
                }
                break;
            case 2:
                --this.activity.pendingCount;
        }

    }
}
