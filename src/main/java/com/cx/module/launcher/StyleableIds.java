/*
 * Pairs each widget's int[] of attribute IDs with int constants that name positions in that array.
 * For example, JProgressBar[JProgressBar_jprogress] is JProgressBar[2], which is 2130772025.
 * Reordering an array would make every index constant for it point at the wrong slot.
 */
package com.cx.module.launcher;

public final class StyleableIds {
    public static final int[] CircleProgressBar = new int[]{2130772006, 2130772007, 2130772008};
    public static final int CircleProgressBar_progressWidth = 0;
    /**
     * The thirteen index constants below cover 0 to 12 once each, so every slot has a name.
     * CircleProgressBar names only slot 0.
     */
    public static final int[] JProgressBar = new int[]{2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035};
    public static final int JProgressBar_finish_drawable = 12;
    public static final int JProgressBar_finish_text = 6;
    public static final int JProgressBar_icon_drawable_resid = 8;
    public static final int JProgressBar_init_drawable = 9;
    public static final int JProgressBar_init_text = 4;
    public static final int JProgressBar_is_drawtxt = 3;
    public static final int JProgressBar_jprogress = 2;
    public static final int JProgressBar_pause_drawable = 11;
    public static final int JProgressBar_pause_text = 5;
    public static final int JProgressBar_progress_color = 0;
    public static final int JProgressBar_progress_second_color = 1;
    public static final int JProgressBar_running_drawable = 10;
    public static final int JProgressBar_text = 7;
}
