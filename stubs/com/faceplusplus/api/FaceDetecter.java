package com.faceplusplus.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * Stand-in for the Face++ offline detector, FaceDetecter as the SDK spells it (not served). The
 * app initialises it; init keeps the context and reports whether a key was given. findFaces hands
 * on to Android's android.media.FaceDetector: the faces found, or null when there is none.
 */
public class FaceDetecter {
    private Context context;

    public boolean init(Context context, String apiKey) {
        this.context = context;
        return apiKey != null && apiKey.length() > 0;
    }

    public FaceDetector.Face[] findFaces(Bitmap bitmap) {
        // Android's detector needs RGB_565 and an even width.
        int width = bitmap.getWidth() & ~1;
        if (width <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Bitmap image = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[5];
        int found = new FaceDetector(width, image.getHeight(), faces.length).findFaces(image, faces);
        image.recycle();
        if (found <= 0) {
            return null;
        }
        FaceDetector.Face[] result = new FaceDetector.Face[found];
        System.arraycopy(faces, 0, result, 0, found);
        return result;
    }
}
