/*
 * Countdown for the group search on F2fAddShareActivity. Ticks are ignored; on timeout it posts
 * NoGroupFoundTask to the activity's handler, if there is one, and then stops itself.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.huanji.session.TimedTask;

class GroupStateAdapter extends TimedTask {
    final F2fAddShareActivity activity;

    GroupStateAdapter(F2fAddShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
    }

    @Override
    public void onTimeout() {
        if (this.activity.handler != null) {
            this.activity.handler.post(new NoGroupFoundTask(this));
        }
        stop();
    }
}
