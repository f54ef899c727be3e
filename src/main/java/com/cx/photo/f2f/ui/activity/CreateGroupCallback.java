/*
 * Calls createGroup with the name captured at construction once the hotspot name change ends. Both
 * success and clear lead to the same call, so the name passed to either is ignored.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.NameChangeListener;

class CreateGroupCallback implements NameChangeListener {
    final F2fCreateShareActivity activity;
    final String groupName;

    CreateGroupCallback(F2fCreateShareActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void onNameSet(String name) {
        this.activity.createGroup(this.groupName);
    }

    @Override
    public void onNameClear(String presetName) {
        this.activity.createGroup(this.groupName);
    }
}
