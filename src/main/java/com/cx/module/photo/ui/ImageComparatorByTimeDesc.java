/*
 * Sorts ImagesModel items newest first: the one with the larger data_added gets -1 and so comes
 * earlier, and equal values give 0.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.Comparator;

class ImageComparatorByTimeDesc implements Serializable,Comparator<ImagesModel> {
	 static final long serialVersionUID = 1L;
     
	 @Override
	 public int compare(ImagesModel image1, ImagesModel image2) {
		 
		 long dateVal=image1.data_added - image2.data_added;
         return (0 == dateVal) ? 0 : (dateVal > 0 ? -1 : 1);
     }
}
