package com.cx.module.huanji.session;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.MediaItem;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide share state. The HTTP server thread reads what the F2F screens write, so the maps
 * are concurrent.
 */
public class DataCache {
    public static DataCache instance;

    /** This device's shared photos, keyed by the id's string form. */
    public final Map<String, MediaItem> mediaItemMap = new ConcurrentHashMap<>();

    /** Per peer UUID, the shared photos already listed to that peer. */
    public final Map<String, List<MediaItem>> devImagePaths = new ConcurrentHashMap<>();

    public final Map<String, Device> cachedDevices = new ConcurrentHashMap<>();

    public final List<FileInfo> cachedFiles = new CopyOnWriteArrayList<>();

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }
}
