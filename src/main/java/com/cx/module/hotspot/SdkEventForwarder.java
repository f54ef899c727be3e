/*
 * Relays events to the handler's optional eventListener; onFinish also marks the handler stopped,
 * whether or not a listener is set.
 */
package com.cx.module.hotspot;

class SdkEventForwarder implements ProgressListener {
    final HuanjiSdkHandler sdkHandler;

    SdkEventForwarder(HuanjiSdkHandler host) {
        this.sdkHandler = host;
    }

    @Override
    public void onProgress(int percent) {
        if (sdkHandler.eventListener != null) {
            sdkHandler.eventListener.onProgress(percent);
        }
    }

    @Override
    public void onFinish() {
        sdkHandler.stopped = true;
        if (sdkHandler.eventListener != null) {
            sdkHandler.eventListener.onFinish();
        }
    }
}
