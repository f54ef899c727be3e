/*
 * Callbacks for the detection side of PhotoCheckManager, called on the main thread by its notify
 * tasks; onItemDetected always receives an empty result string.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

public interface PhotoDetectListener {
    public void onItemDetected(int all_count, int current_count, ImageCheckResult item, String result, boolean isFace, long timeSpent);

    public void onDetectFinished(int checkCount, String spaceSize, String spaceUnit);

    public void onCheckCountUpdated(int photoCount);

    public void onItemChecked(ImageCheckResult item);
}
