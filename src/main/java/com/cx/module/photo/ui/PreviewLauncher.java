/*
 * Opens the preview screen for a tapped image, passing every image of every group as one flat list
 * along with the tapped image's index in that list.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.util.ArrayList;

class PreviewLauncher implements OnSizeChangedListener {
    final PhotoFragmentByDay fragment;

    PreviewLauncher(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onChanged(int groupPosition, int childPosition) {
        ArrayList groups = new ArrayList<>();
        groups.addAll(this.fragment.adapter.getGroups());
        long selectedSize = this.fragment.adapter.getSelectedSize();
        ArrayList<ImagesModel> images = new ArrayList<>();
        // flatten all groups and compute the absolute position of the tapped image
        int position = 0;
        // Groups before groupPosition add their full size, the tapped group adds childPosition,
        // and later groups add nothing to the index but still join the list. For example, group
        // sizes 3, 5 and 2 with groupPosition 1 and childPosition 2 give 3 + 2 = 5.
        int i = 0;
        while (i < groups.size()) {
            ArrayList<ImagesModel> groupImages = ((DayGroup) groups.get(i)).getImages();
            images.addAll(groupImages);
            if (i < groupPosition) {
                position += groupImages.size();
            } else if (i == groupPosition) {
                position += childPosition;
            }
            i++;
        }
        // Select mode opens the selection preview with the selected paths and selected size;
        // otherwise a plain preview opens. Both use request code 102 for the result.
        this.fragment.startActivityForResult(this.fragment.adapter.isSelectMode() ? PhotoPreviewActivity.createSelectionIntent(this.fragment.getContext(), images, position, this.fragment.adapter.getSelectedPaths(), selectedSize, this.fragment.tidyListener) : PhotoPreviewActivity.createIntent(this.fragment.getContext(), images, position, 0), 102);
    }
}
