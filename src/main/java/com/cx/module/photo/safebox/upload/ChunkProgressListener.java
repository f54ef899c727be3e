package com.cx.module.photo.safebox.upload;

/**
 * Reports chunk progress for one file, identified by its UUID.
 */
public interface ChunkProgressListener {
	/**
	 * Indicate the chunk upload exactly progress
	 * @param fileUUID File UUID
	 * @param uploadedChunks Uploaded chunk num
	 */
	void onProgress(String fileUUID, int uploadedChunks, int byteSize);
}
