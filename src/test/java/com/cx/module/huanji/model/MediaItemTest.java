package com.cx.module.huanji.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.cx.base.model.FileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {

    /** A shared photo handed between screens in a Parcel comes back with its fields in place. */
    @Test
    public void parcelRoundTripKeepsTheFields() {
        MediaItem item = new MediaItem();
        item._id = 42;
        item.title = "beach";
        item.duration = 7;
        item.setPath("/sdcard/DCIM/beach.jpg");
        item.album = "Camera";
        item.thumbnailPath = "/sdcard/thumbs/42.jpg";
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaItem back = MediaItem.CREATOR.createFromParcel(parcel);
        assertEquals(FileInfo.Type.IMAGE, back.getType());
        assertEquals(42, back._id);
        assertEquals("beach", back.title);
        assertEquals(7, back.duration);
        assertEquals("/sdcard/DCIM/beach.jpg", back.getPath());
        assertEquals("Camera", back.album);
        assertEquals("/sdcard/thumbs/42.jpg", back.thumbnailPath);
    }
}
