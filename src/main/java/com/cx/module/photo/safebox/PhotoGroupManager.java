/*
 * Keeps a map from group name to its images, replaced as a whole by setGroupImages, and uses it to
 * select or clear whole groups in an upload group adapter and to test whether a group is fully
 * selected. A lazily created singleton is returned by a synchronized accessor.
 */
package com.cx.module.photo.safebox;

import com.cx.base.ModelGroup;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.ui.adapter.CloudUploadGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGroupManager {

    private static PhotoGroupManager instance = null;

    private Map<String, List<ImagesModel>> groupImages = new HashMap<String, List<ImagesModel>>();

    private PhotoGroupManager() {

    }

    public synchronized static PhotoGroupManager getInstance() {
        if (instance == null) {
            instance = new PhotoGroupManager();
        }
        return instance;
    }

    public void applyGroupIds(CloudUploadGroupAdapter groupAdapter, boolean selected){
        // Loops over the map's size and reads the adapter group at the same index, so the adapter
        // must hold at least that many groups; each group's images are then found by its name.
        for (int i = 0; i < groupImages.size(); i++) {
            ModelGroup group = groupAdapter.getGroup(i);
            ArrayList<Long> selectedChilds = new ArrayList<>();
            // With selected false, or a name missing from the map, the group gets an empty id
            // list, clearing its selection.
            if (selected) {
                List<ImagesModel> imagesModels = groupImages.get(group.name);
                if (imagesModels != null) {
                    for (ImagesModel groupImage : imagesModels) {
                        selectedChilds.add(groupImage._id);
                    }
                }
            }
            group.selectedIds = selectedChilds;
        }
        // Both notifications are sent once after all groups are updated.
        groupAdapter.notifySelectionChanged();
        groupAdapter.notifyDataSetChanged();
    }

    public void setGroupImages(Map<String,List<ImagesModel>> groupImage){
        this.groupImages = groupImage;
    }

    /**
     * Returns true for an unknown group and false when the group has more images than ids;
     * otherwise true only if every image id is in ids, e.g. group ids {1,2} against [2,1,5] gives
     * true.
     */
    public boolean isGroupContained(String name,List<Long> ids){

        List<ImagesModel> children = groupImages.get(name);
        if(children == null){
            return true;
        }else {
            if(children.size()>ids.size()){
                return false;
            }else {
                for(ImagesModel child : children){
                    if(!ids.contains(child._id)){
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
