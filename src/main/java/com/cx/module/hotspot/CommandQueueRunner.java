/*
 * Background loop that serves the manager's queues in fixed priority until destroyed is set:
 * switchQueue, then apQueue, then cmdQueue, one head command per pass.
 */
package com.cx.module.hotspot;

class CommandQueueRunner implements Runnable {
    final HotspotManager manager;

    CommandQueueRunner(HotspotManager hotspotManager) {
        manager = hotspotManager;
    }

    // Polls the queues in priority order until the manager is destroyed.
    @Override
    public void run() {
        while (!manager.destroyed.get()) {
            try {
                boolean ran = false;
                // Only one queue is served per pass, so a non-empty switchQueue holds back the
                // other two.
                if (!manager.switchQueue.isEmpty()) {
                    ran = true;
                    manager.runHeadCommand(manager.switchQueue);
                } else if (!manager.apQueue.isEmpty()) {
                    ran = true;
                    manager.runHeadCommand(manager.apQueue);
                } else if (!manager.cmdQueue.isEmpty()) {
                    ran = true;
                    manager.runHeadCommand(manager.cmdQueue);
                } else {
                    // Idle wait when all three queues are empty.
                    Thread.sleep(500L);
                }

                if (ran) {
                    Thread.sleep(200L);
                }
            } catch (Exception e) {
                // The error is printed and the loop continues, so one failing command does not
                // stop the runner.
                e.printStackTrace();
            }
        }

    }
}
