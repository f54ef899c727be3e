/*
 * Plain holder for one slice of a file being uploaded, tagged with the owning file's id and the
 * slice's position and byte count.
 */
package com.cx.module.photo.safebox.upload;

public class Chunk {
    public String  fileUUID;
    public int    chunkNum;
    public int    length;

    public byte[] data;

    @Override
    public String toString() {
        return "Chunk{fileUUID='" + fileUUID + "', chunkNum=" + chunkNum + ", length=" + length + "}";
    }
}
