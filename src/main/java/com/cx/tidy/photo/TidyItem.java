/*
 * Base for one card in the tidy results. It holds the title, texts, image list, byte size, type
 * and priority, and subclasses supply getIntent and handleIntent. getCountText fills
 * countTextResId with count, and hasImages is false for a null or empty list.
 */
package com.cx.tidy.photo;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class TidyItem {

    protected int count = 0;
    protected int countTextResId = 0;
    protected String title;
    public String subtitle;
    public String hint;
    /**
     * The element type is left open, and subclasses such as SlimmingItem cast the list to their
     * model type.
     */
    public List<?> images;
    public long sizeBytes = 0;
    protected int type;
    protected int priority;
    protected Context context;
    public String tag;

    /**
     * @param title       item标题
     * @param subtitle    item内容
     */
    public TidyItem(Context context, int type, String title, String subtitle, String hint, int priority) {
        // The application context is kept rather than the one passed in, so an item does not hold
        // an activity for as long as it lives.
        this.context = context.getApplicationContext();
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.priority = priority;
    }

    public int getType() {
        return type;
    }

    public abstract Intent getIntent();

    public abstract boolean handleIntent(Intent intent);

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public int getPriority() {
        return priority;
    }

    @SuppressWarnings("rawtypes")
    public List<?> getImages() {
        return images;
    }

    public String getCountText() {
        return context.getString(countTextResId, getCount());
    }

    public boolean hasImages() {
        return images != null && !images.isEmpty();
    }

    public int getCount() {
        return count;
    }
}
