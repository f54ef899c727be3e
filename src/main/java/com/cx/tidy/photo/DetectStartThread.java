/*
 * Starts the detector on a new thread with at most the first 60 of the manager's checkedImages,
 * and the manager receives the progress callbacks.
 */
package com.cx.tidy.photo;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.List;

class DetectStartThread extends Thread {
    final PhotoCheckManager manager ;


    DetectStartThread(PhotoCheckManager manager) {
        this.manager = manager;
    }

    public void run() {
        List<ImagesModel> results=new ArrayList<ImagesModel>();
        // Above 60 images a new list of the first 60 is built; otherwise the detector gets the
        // manager's own list object.
        if (manager.checkedImages.size()>60){
            for (int i=0;i<60;i++){
                results.add(manager.checkedImages.get(i));
            }
        }else{
            results=manager.checkedImages;
        }
        manager.detector.start(results,manager);
    }
}
