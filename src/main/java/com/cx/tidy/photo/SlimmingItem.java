/*
 * Tidy task that reports how much space could be saved on its images rather than how many images
 * there are. getSpareSize adds up, for each image file, the bytes above 800 KB (819200 bytes). It
 * stores the total in sizeBytes, and getCountText formats it into countTextResId.
 */
package com.cx.tidy.photo;

import com.cx.base.util.SizeFormatter;
import com.cx.module.data.model.ImagesModel;

import java.io.File;
import java.util.List;

public class SlimmingItem extends TidyTask {

    final TidyPhotoTempManager outer;

    public SlimmingItem(TidyPhotoTempManager tidyManager, int type, String title, String subtitle,
            String hint, int countTextId, int priority) {
        super(tidyManager, type, title, subtitle, hint, countTextId, priority);
        outer = tidyManager;
    }

    @Override
    public String getCountText() {
        return context.getString(countTextResId, getSizeText());
    }

    public String getSizeText() {
        return SizeFormatter.formatSize(getSpareSize());
    }

    public long getSpareSize() {
        long spareSize = 0;

        for (ImagesModel image : (List<ImagesModel>) images) {
            File file = new File(image.getPath());
            // For example, a 1,000,000-byte file adds 180,800. A file at or under 819200 bytes
            // adds nothing, and so does a missing file, whose length() is 0.
            long fileLen = file.length() - 819200L;
            if (fileLen > 0) {
                spareSize += fileLen;
            }
        }
        sizeBytes = spareSize;
        return spareSize;
    }
}
