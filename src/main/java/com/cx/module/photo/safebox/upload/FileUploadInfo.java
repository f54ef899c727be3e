/*
 * Plain result holder for an upload query: a result code that defaults to 0, a URL, the numbers of
 * chunks already uploaded and the file id.
 */
package com.cx.module.photo.safebox.upload;

import java.util.List;

public class FileUploadInfo {
    public int result = 0;
    public String url;
    public List<Integer> uploadedChunkList;
    public String fileUUID;

    @Override
    public String toString() {
        return "FileUploadInfo{" +
                "result=" + result +
                ", url='" + url + '\'' +
                ", uploadedChunkList=" + uploadedChunkList +
                ", fileUUID='" + fileUUID + '\'' +
                '}';
    }
}
