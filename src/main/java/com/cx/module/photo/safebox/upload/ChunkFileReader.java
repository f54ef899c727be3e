/*
 * Splits a local file into fixed 204800-byte chunks and reads them one at a time by number.
 * getChunkCount and readChunk share one read-only RandomAccessFile. Both are synchronized, so the
 * seek and read of one call cannot interleave with another call's.
 */
package com.cx.module.photo.safebox.upload;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ChunkFileReader {

    private RandomAccessFile file;

    /**
     * Opens the file once for the reader's lifetime; a path that cannot be opened becomes an
     * unchecked IllegalArgumentException rather than a checked exception.
     */
    public ChunkFileReader(String path) {
        try {
            file = new RandomAccessFile(path, "r");
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("Cannot open file: " + path, e);
        }
    }

    // Chunks are 204800 bytes (200 KB) each
    public synchronized int getChunkCount() {
        try {
            // Rounds up so a partial last chunk still counts: a 500000-byte file gives
            // 500000/204800 = 2.44, so 3 chunks. An empty file gives 0, and an IOException also
            // yields 0.
            return (int) Math.ceil(file.length() / 204800.0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public synchronized Chunk readChunk(String fileUUID, int chunkNum) {
        Chunk chunk = new Chunk();
        chunk.chunkNum = chunkNum;
        chunk.fileUUID = fileUUID;
        byte[] bytes = new byte[204800];
        try {
            // chunk numbers start at 1
            file.seek(((chunk.chunkNum - 1) * 204800L));
            // length is the count returned by read, so it is below 204800 for the tail chunk;
            // chunk 3 of a 500000-byte file starts at 409600 and gets 90400 bytes. If an
            // IOException is thrown, length stays 0 and data ends up empty.
            chunk.length = file.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copies only the bytes actually read, so data.length always equals length.
        chunk.data = new byte[chunk.length];
        System.arraycopy(bytes, 0, chunk.data, 0, chunk.length);
        return chunk;
    }
}
