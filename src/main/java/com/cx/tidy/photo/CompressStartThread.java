/*
 * Runs the manager's compressor over its compressedImages list on a new thread, with the manager
 * receiving the callbacks.
 */
package com.cx.tidy.photo;

class CompressStartThread extends Thread {
    final PhotoCheckManager manager ;


    CompressStartThread(PhotoCheckManager manager) {
        this.manager = manager;
    }

    public void run() {
        manager.compressor.start(manager.compressedImages,manager );
    }
}
