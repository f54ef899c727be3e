package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders images by data_added, newest first.
 */
class CloudPhotoDetailActivity$ImageComparatorByTimeDesc
  implements Serializable, Comparator<ImagesModel>
{
  static final long serialVersionUID = 1L;

  @Override
  public int compare(ImagesModel paramImagesModel1, ImagesModel paramImagesModel2)
  {
    long l = paramImagesModel1.data_added - paramImagesModel2.data_added;
    // Returns the sign of the long difference, so the difference is never truncated to int. A
    // larger data_added sorts earlier.
    return 0L == l ? 0 : l > 0L ? -1 : 1;
  }
}
