package com.cx.tidy.photo.ui.fragment;

/**
 * One row of the find list. Its type selects the target screen in ItemClickListener.
 */
class FindItem {
    final FindFragment owner;
    // Badge value: -1 hides the badge, 0 shows an empty badge, otherwise the number is shown.
    public int point;
    public int type;
    public String title;
    public int iconRes;

    public FindItem(FindFragment findFragment, int type, String text, int icon) {
        this.owner = findFragment;
        this.point = -1;
        this.type = type;
        this.title = text;
        this.iconRes = icon;
    }
}
