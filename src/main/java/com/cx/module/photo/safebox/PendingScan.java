package com.cx.module.photo.safebox;

/**
 * A file waiting in MediaScanQueue until the scanner connection is up.
 */
class PendingScan {
    private final String path;
    private final String mimeType;

    PendingScan(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    String getPath() {
        return path;
    }

    String getMimeType() {
        return mimeType;
    }
}
