/*
 * Decrypts a list of secret images on one thread and hands each decrypted file to the owner's
 * MediaScanQueue, whose callbacks arrive through onScanCompleted. Each callback submits a
 * MediaScanNotifyTask to restore the add time and counts the file as processed. Progress and
 * completion are posted through owner.notifyListener. onAllDone is posted when the scanned count
 * reaches failedCount, whether run() or the last callback gets there first.
 */
package com.cx.module.photo.data.group;

import android.net.Uri;

import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.ScanResultListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.ImgFileHeader;

import java.io.File;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DecryptScanTask implements ScanResultListener, Runnable
{
	final SecretPhotoManager owner;
	private List<ImagesModel> images;
	private ExecutorService executor;
	/**
	 * Maps each decrypted path to the add time from its file header; MediaScanNotifyTask removes
	 * the entries.
	 */
	Map<String, String> addTimeByPath;
	/**
	 * Maps each decrypted path to its encrypted source, looked up when the scan of that path
	 * completes.
	 */
	private Map<String, String> pathByName;
	private int totalCount;
	/**
	 * Counts scan callbacks and failed decryptions. It is written only under the lock in
	 * onFileProcessed and is volatile so onScanCompleted can read it unlocked.
	 */
	private volatile int decryptedCount;
	/**
	 * Incremented for each file whose decryption returned a header and was queued for scanning.
	 */
	private int failedCount;
	private volatile boolean cancelled;
	/**
	 * Set at the end of run(), under the same lock, so that later callbacks can post onAllDone.
	 */
	private boolean finished;
	
	DecryptScanTask(SecretPhotoManager owner)
	{
		this.owner = owner;
		executor = Executors.newFixedThreadPool(3);
		addTimeByPath = Collections.synchronizedMap(new Hashtable<String, String>());
		pathByName = Collections.synchronizedMap(new Hashtable<String, String>());		
	}
	
	private synchronized void onFileProcessed(String sourcePath, String targetPath)
	{
		++decryptedCount;			
		// The cap keeps progress from reading past the total, for example 4 of 3.
		if (decryptedCount > totalCount)
		{
			decryptedCount = totalCount;
		}
		
		owner.notifyListener(0, decryptedCount, totalCount, sourcePath, targetPath);
		
		// Example: run() ended with three files queued, and the third callback brings the count to
		// 3 and posts onAllDone.
		if (finished && failedCount == decryptedCount)
		{
			owner.notifyListener(2);
		}
	}
	
	public void cancel()
	{
		cancelled = true;
	}
	
	@Override
	public void onScanCompleted(String path, Uri uri)
	{	
		LogHelper.logInfo(SecretPhotoManager.TAG, "Test-Data PhotoSecretManager mediaScanFinish==>"+path+","+decryptedCount+","+totalCount);
		
		executor.submit(new MediaScanNotifyTask(this, path));
		
		onFileProcessed(pathByName.get(path), path);
		
		
		//全部处理完成
		if (decryptedCount == totalCount)
		{
			if(owner.safeBoxCrypto != null){
				owner.safeBoxCrypto.disconnect();
				owner.safeBoxCrypto.setListener(null);
			}
		}
		
		// After cancel(), each scan callback disconnects the queue and posts onStopped.
		if (cancelled)
		{
			LogHelper.logInfo(SecretPhotoManager.TAG, "PhotoSecretManager decryptScanThread stop==>" );
			if(owner.safeBoxCrypto != null){
				owner.safeBoxCrypto.disconnect();
				owner.safeBoxCrypto.setListener(null);
			}	
			owner.notifyListener(3);
		}
	}

	public void setImages(List<ImagesModel> images)
	{
		this.images = images;
	}

	@Override
	public void run()
	{
		if(owner.safeBoxCrypto == null)
		{
			owner.safeBoxCrypto = new com.cx.module.photo.safebox.MediaScanQueue();
		}
		owner.safeBoxCrypto.setListener(this);
		owner.safeBoxCrypto.connect();

	    ImagesModel images_model = null;

	    // setImages must be called before run().
	    totalCount = images.size();
		try {
			LogManager.logKeyValues("click-event", new String[]{"type","num"}, new String[]{"gesture-decrypt-secret",totalCount+""});
		} catch (Exception e) {
		}
		
	    LogHelper.logInfo(SecretPhotoManager.TAG, "Test-Data PhotoSecretManager DecryptSyncTask total=" + totalCount);
	    for(int i=0; i<totalCount; i++){
	        images_model = images.get(i);
	        String encryptPath = images_model.getPath();
	        
	        LogHelper.logInfo(SecretPhotoManager.TAG, "Test-Data PhotoSecretManager DecryptSyncTask encryptPath ==>" + encryptPath);
	        
	        try
    		{
    	        File encryptFile = new File(encryptPath);
    	        if(encryptFile.exists() && encryptFile.getName().endsWith(""))
				{
					ImgFileHeader imgHeaderFile = AesFileCipher.decryptFileWithHeader(encryptFile, PrivateAlbumKeys.getPrivateKey(), false, null);
					if(imgHeaderFile!=null)
    	        	{
						++failedCount;
						
						// Both maps are keyed by the decrypted path, which is what the scan
						// callback receives.
						pathByName.put(imgHeaderFile.imgDecryptPath, encryptPath);
						addTimeByPath.put(imgHeaderFile.imgDecryptPath, imgHeaderFile.addDateTime);
						
						if(owner.safeBoxCrypto.scanFile(imgHeaderFile.imgDecryptPath, ""))
						{
							LogHelper.logWarning(SecretPhotoManager.TAG, "Test-Data PhotoSecretManager 解密成功");
						}
						
						// The encrypted copy is deleted right after the scan is requested, before
						// its callback arrives.
						owner.deleteImage(images_model);					
												
						if (cancelled)
						{
							LogHelper.logInfo(SecretPhotoManager.TAG, "Test-Data PhotoSecretManager decryptScanThread stop ==>" + i);
							break;
						}
    	        	}
					else {
						LogHelper.logWarning(SecretPhotoManager.TAG, "");
					}
	
					
				} 
    	        
    	     
    		}		
    		catch (Exception e)
    		{
    			e.printStackTrace();
    			
    			// A failure still counts toward progress, with empty paths.
    			onFileProcessed("", "");
    		} 
	    }
	    
	    // Checked and set under the same lock as onFileProcessed, so a scan callback finishing in
	    // between cannot miss both notifications.
	    synchronized (this)
	    {
	    if(failedCount == 0 || failedCount == decryptedCount)
	    {
	    	owner.notifyListener(2);
	    }
	    
	    finished = true;
	    }

	}
	
}
