/*
 * Rebuilds ImagesModel objects from a Parcel. createFromParcel makes a blank IMAGE-typed instance
 * and lets readToPacel fill it, so its field order must match ImagesModel.writeToParcel. newArray
 * only allocates an empty array of the given size.
 */
package com.cx.module.data.model;

final class ImagesModelCreator implements android.os.Parcelable.Creator  {

    public com.cx.module.data.model.ImagesModel parseImages(android.os.Parcel in) {
        com.cx.module.data.model.ImagesModel media = new com.cx.module.data.model.ImagesModel();
        media.readToPacel(in);
        return media;
    }

    public com.cx.module.data.model.ImagesModel[] newImagesArray(int size) {
        return new com.cx.module.data.model.ImagesModel[size];
    }


    @Override
    public com.cx.module.data.model.ImagesModel createFromParcel(android.os.Parcel source) {
        return parseImages(source);
    }

    @Override
    public com.cx.module.data.model.ImagesModel[] newArray(int size) {
        return newImagesArray(size);
    }

}
