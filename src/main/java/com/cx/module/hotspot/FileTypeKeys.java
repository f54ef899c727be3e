/*
 * Holds the integer codes of the video, music and image file types as decimal strings, for use as
 * keys.
 */
package com.cx.module.hotspot;

import com.cx.base.model.FileInfo;

public class FileTypeKeys {
    public static final String VIDEO_TYPE = "" + FileInfo.Type.VIDEO.toInt();
    public static final String MUSIC_TYPE = "" + FileInfo.Type.MUSIC.toInt();
    public static final String IMAGE_TYPE = "" + FileInfo.Type.IMAGE.toInt();
}
