/*
 * Forwards WifiApManager progress: each position becomes a type-0 command at the head of apQueue,
 * and completion clears apQueue only after its head has run at least once.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.ProgressCallback;

class ApCallbackAdapter implements ProgressCallback {

    final HotspotManager manager;

    ApCallbackAdapter(HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(int pos) {
        System.out.println("收到广播更新热点-- " + pos);
        manager.queueOpenAp(pos);
    }

    @Override
    public void onComplete() {
        if (manager.apQueue.isEmpty() || manager.apQueue.getFirst().runCount.get() <= 0) {

        } else {
            manager.apQueue.clear();
        }
    }
}
