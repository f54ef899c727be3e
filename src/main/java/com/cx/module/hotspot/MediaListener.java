/*
 * Callback set for one flow: a count, typed item lists, and integer pair and triple updates.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.model.MediaItem;

import java.util.List;

public interface MediaListener {
    void onCount(int cnt);

    void onMediaItems(int type, List<MediaItem> items);

    void onPairDone(int a, int b);

    void onTriple(int a, int b, int c);

    void onPairProgress(int a, int b);
}
