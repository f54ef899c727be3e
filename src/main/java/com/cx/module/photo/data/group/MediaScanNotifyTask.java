/*
 * Runs on DecryptScanTask's pool: takes and removes the recorded add time for the scanned path and
 * writes it back to MediaStore.
 */
package com.cx.module.photo.data.group;

class MediaScanNotifyTask implements Runnable
{
	final DecryptScanTask owner;
	final String path;
	
	MediaScanNotifyTask(DecryptScanTask owner, String path)
	{
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public void run()
	{
		String timeadd = owner.addTimeByPath.remove(path);
		SecretPhotoManager.updateMediaAddTime(path, timeadd);
	}
}
