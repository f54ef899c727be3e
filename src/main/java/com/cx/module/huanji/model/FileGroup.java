/*
 * Named group of FileInfo entries with a total size and duration. The caller sets size and
 * duration separately; adding a file changes neither of them.
 */
package com.cx.module.huanji.model;

import com.cx.base.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileGroup {
    private String name;
    private long size;
    private long duration;
    /**
     * Created empty in the constructor and never reassigned, so getFiles never returns null.
     */
    private List<FileInfo> files ;

    public FileGroup(){
        files = new ArrayList<FileInfo>();
    }
    public String getName() {
        return name;
    }

    public void setSize(long size){
        this.size =size;
    }
    public void addFile(FileInfo fileInfo){
        files.add(fileInfo);
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the group's own list, so changes made through the returned list change the group.
     */
    public List<FileInfo> getFiles() {
        return files;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }
    public long getDuration() {
        return duration;
    }


}
