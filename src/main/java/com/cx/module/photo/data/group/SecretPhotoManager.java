/*
 * Manages the private album. encryptImages turns gallery images into encrypted files under the
 * secret directories and records them in the secret-photo table. Only after a record is inserted
 * is the original removed from the gallery and the search database. startDecrypt and decode hand
 * images to a DecryptScanTask that decrypts them and has them rescanned. Decryption events reach
 * the DecryptListener through SecretCallbackTask posted to the main looper, so listener callbacks
 * run on the main thread.
 */
package com.cx.module.photo.data.group;

import android.content.ContentValues;
import android.content.Context;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 私密相册管理类
 */
public class SecretPhotoManager {

	public final static String TAG = SecretPhotoManager.class.getSimpleName();
	
	/**
	 * Read only by encryptImages; decryption is stopped through cancelScan instead.
	 */
	private boolean cancelled = false;
	/**
	 * Holds the latest decryption task; cancelScan reaches only this one.
	 */
	private DecryptScanTask scanTask;
	public DecryptListener listener;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Sets DATE_ADDED on every MediaStore image row whose DATA column equals imgPath, restoring
	 * the add time after a decrypted file is rescanned.
	 */
	public static void updateMediaAddTime(String imgPath, String timeadd)
	{
		LogHelper.logInfo(TAG, "Test-Data updateMediaAddTime imgPath=" + imgPath + ", timeAdd=" + timeadd);
		ContentValues values = new ContentValues();
		values.put(ImageColumns.DATE_ADDED, timeadd);
		MyApplication.instance.getContentResolver().update(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			values, MediaStore.Images.Media.DATA + "=?", new String[] { imgPath });
	}
	
	
	/**
	 * 加密大图文件
	 */
	private boolean encryptBigImage(String bigImage, String bigImagePath, long imgAddTime)
	{
		boolean result = false;
		File bigImageFile = new File(bigImage);
		if(bigImageFile.exists())
		{
			// Encryption writes to a .tmp sibling first, and only a file that exists afterwards
			// replaces the target, so a failed run leaves no partial target.
			File tempTargetFile = new File(bigImagePath+".tmp"); 
			LogHelper.logInfo(TAG, "Test-Data tempTargetFile.getAbsolutePath() = " + tempTargetFile.getAbsolutePath());
			
			String privateAlbumKey = PrivateAlbumKeys.getPrivateKey();
			LogHelper.logInfo(TAG, "Test-Data encryptBigImgFile privateAlbumKey ");
			if(!TextUtils.isEmpty(privateAlbumKey))
			{
				LogHelper.logInfo(TAG, "Test-Data encryptBigImgFile imgAddTime = " + imgAddTime);
				try
				{
					File encryptFile = AesFileCipher.encryptFileWithHeader(bigImageFile, 
						tempTargetFile, privateAlbumKey, 
						(bigImageFile.getAbsolutePath()+";"+imgAddTime).getBytes("UTF-8"));
					
					LogHelper.logInfo(TAG, "Test-Data encryptFile = " + encryptFile);
					if(encryptFile!=null && encryptFile.exists())
					{
						File targetFile = new File(bigImagePath); 
						if(targetFile.exists()) 
							targetFile.delete(); 
						// Returns false when the source is missing, the key is empty, encryption
						// yields no file, or the rename fails.
						result = encryptFile.renameTo(targetFile);
					}
					LogHelper.logInfo(TAG, "Test-Data result encryptFile = " + bigImagePath);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 加密小图（缩略图）
	 */
	private boolean encryptFileInPlace(String imgPath)
	{
		boolean result = false;
		String privateAlbumKey = PrivateAlbumKeys.getPrivateKey();
		LogHelper.logInfo(TAG,"privateAlbumKey start");
		if(!TextUtils.isEmpty(privateAlbumKey))
		{
			LogHelper.logInfo(TAG,"privateAlbumKey end");
			File tmpFile = new File(imgPath+".tmp");
			File imgFile = new File(imgPath);
			// Thumbnails get no header, unlike encryptBigImage.
			File encryptFile = AesFileCipher.encryptFileWithHeader(imgFile, tmpFile, privateAlbumKey, null);
			LogHelper.logInfo(TAG," encryptFile = " + encryptFile);
			
			if(encryptFile!=null && encryptFile.exists())
			{
				// The plain file is deleted before the rename. If the rename fails, the temporary
				// copy is removed too and false is returned.
				imgFile.delete();
				boolean isSuccess = encryptFile.renameTo(imgFile);
				if(isSuccess)
				{
					result = true;
				}
				else
				{
					encryptFile.delete();
				}
			}
			else
			{
				// When encryption produces nothing, the plain thumbnail is still deleted, so no
				// unencrypted thumbnail remains.
				if(imgFile.exists())
					imgFile.delete();
			}
		}
		return result;
	}

	/**
	 * 加密相册中的图片到目标目录(批量）<br>
	 * 根据文件名作唯一性键<br>
	 */
	public boolean encryptImages(ArrayList<ImagesModel> data, boolean isTimeExif, Context context,
			String img_date, EncryptListener listener)
	{
		// Returns false when img_date is empty or data is null; otherwise returns true after the
		// loop, even if every image was skipped.
		if(TextUtils.isEmpty(img_date))
			return false;
		
		if(data!=null)
		{
			int total = data.size();
			int current = 0;
			
			File cloudDirFile = new File(CloudUtils.getSecretDir());
			if(!cloudDirFile.exists())
				cloudDirFile.mkdirs();
			
			ImageDataCenter imageDC = BusinessCenter.findLoader(context,
				DataArea.SDCARD, ImageDataCenter.class);
			
			PhotoSearchDbHelper dbHelper = PhotoSearchDbHelper.getInstance();
			
			String file = null;
			for (ImagesModel imageModel : data) 
			{
				// Checked before each image, so setCancelled(true) stops the batch between images,
				// and onComplete still follows.
				if (cancelled) 
				{
					listener.onStart();
					break;
				}
				
				String fileName = FileUtils.getFileName(imageModel.getPath())+"";

				String bigImagePath = CloudUtils.getPhotoDir(img_date);
				file = bigImagePath;
					
				File bigDirFile = new File(bigImagePath);
				if (!bigDirFile.exists()) 
				{
					bigDirFile.mkdirs(); // 创建不存在的目录
					LogHelper.logInfo(TAG, "!new File(bigImagePath).exists()");
				}

				// The add time is in seconds, defaulting to the model's value.
				long imgAddTime = imageModel.getAdd_date();
				if(isTimeExif) 
				{
					try
					{
						ExifInterface exif = new ExifInterface(imageModel.getPath());
						String strTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
						if(!TextUtils.isEmpty(strTime))
						{
							// EXIF DATETIME uses this colon-separated form. The parsed
							// milliseconds become seconds, for example 1500000000000 ms becomes
							// 1500000000. A missing tag or a parse failure keeps the model's add
							// time.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
							Date date = formatter.parse(strTime);
							//改成秒
							imgAddTime = date.getTime()/1000;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				} 
				
				//唯一键
				String uniqueBigImagePath = bigImagePath+FileUtils.getUniqueFileName(bigImagePath,fileName);

				LogHelper.logInfo(TAG, "setSecretPhoto imageModel.getPath = "+imageModel.getPath()+" entryPath = "+uniqueBigImagePath);
				
				//加密原图
				if(!encryptBigImage(imageModel.getPath(), uniqueBigImagePath, imgAddTime)) {
					// An image whose big file fails to encrypt gets no progress callback, so
					// current can end below total.
					continue;
				}
	
				boolean copyThumbnailIsSuccess = false;
	
				ImagesModel imgModel = new ImagesModel();
	
				imgModel.setPath(uniqueBigImagePath);//大图的绝对路径
				imgModel.setAdd_date(imageModel.getAdd_date());
				imgModel.setFileMd5(imageModel.getFileMd5());
				
				// Only JPEG sources get a thumbnail, and thumbnailPath is set only when it was
				// both saved and encrypted.
				boolean isNeedCreateThumb = FileUtils.isJpeg(imageModel.getPath());
				LogHelper.logInfo(TAG, "Test-Data setSecretPhoto isNeedCreateThumb="+isNeedCreateThumb);
				if(isNeedCreateThumb)
				{
					//缩略图全路径
					String thumbnailPath = CloudUtils.getThumbDir(img_date) + fileName;
					
					LogHelper.logInfo(TAG, "Test-Data setSecretPhoto thumbnailPath = " + thumbnailPath + " imageModel.getPath = "+imageModel.getPath());	
					copyThumbnailIsSuccess = FileUtils.saveThumbnail(imageModel.getPath(), thumbnailPath);
					if(copyThumbnailIsSuccess)
					{
						LogHelper.logInfo(TAG, "Test-Data setSecretPhoto copyThumbnailIsSuccess = true.");
						//加密缩略图
						if(encryptFileInPlace(thumbnailPath))
						{
							imgModel.thumbnailPath = thumbnailPath;
						}
					}
					
					LogHelper.logInfo(TAG, "Test-Data setSecretPhoto encryptThumnail end.");
				}
				
				// 存入私密相册数据库中
				if(PhotoSearchDbHelper.getInstance().insertSecretPhoto(imgModel, img_date))
				{
					//删除原图，并刷新图片数据库
					imageDC.deleteImage(imageModel);
					// Runs only after insertSecretPhoto succeeded, like the gallery deletion
					// before it, so a failed insert leaves the original untouched.
					dbHelper.deletePhotosByPath(imageModel.getPath());//从阅图数据库删除该文件
				}
				// The listener receives the original model, numbered from 1 among the images that
				// were stored.
				listener.onItemProcessed(imageModel, ++current, total);
			}
			listener.onComplete();
			
			try {
				// file holds the last photo directory. Any exception here, including a null
				// listing, is swallowed, so logging cannot change the result.
				if(file != null) {
					LogManager.logKeyValues("click-event",new String[]{"type","this-num","num"},
							new String[]{"gesture-add-secret",data.size()+"",new File(file).list().length+""});
				}
			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	public ArrayList<ImagesModel> getImagesInDir(String filePath)
	{
		return PhotoSearchDbHelper.getInstance().querySecretPhotos(filePath);
	}
	
	public void cancelScan()
	{
		if (scanTask != null)
		{
			scanTask.cancel();
		}
	}
	
	public void notifyListener(int type, Object... args)
	{
		// Posts only when a listener is set, and the task runs later on the main thread.
		DecryptListener listener = this.listener;
		if (listener != null)
		{
			mainHandler.post(new SecretCallbackTask(this, type, args));
		}
	}
	
	/**
	 * Each call creates a new task on a new thread and replaces scanTask.
	 */
	public void startDecrypt(List<ImagesModel> images, DecryptListener listener)
	{
		
		this.listener = listener;
		
		scanTask = new DecryptScanTask(this);
		scanTask.setImages(images);
				
		//扫描
		new Thread(scanTask).start();
	}
	
	/**
	 * Decrypts one secret image on the calling thread, as startDecrypt does for a list.
	 */
	public void decode(ImagesModel img)
	{
		ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();
		images.add(img);
		// Progress and completion still arrive later through the scan callbacks and the main
		// looper.
		scanTask = new DecryptScanTask(this);
		scanTask.setImages(images);
		scanTask.run();
	}

	public void deleteImage(ImagesModel img)
	{
		// The thumbnail and the secret-photo record are removed only when the file itself was
		// deleted; a missing file leaves both.
		File imgFile = new File(img.getPath());
        if (imgFile.exists())
        {
            boolean remove = imgFile.delete();
            if (remove)
            {
                if (!TextUtils.isEmpty(img.thumbnailPath))
                {
                    File thumbnail = new File(img.thumbnailPath);
                    if(thumbnail.exists()) thumbnail.delete();
                }
                //删除原图时，删除表注里的记录。
                PhotoSearchDbHelper.getInstance().deleteSecretPhoto(img.getPath());
            }
        }

	}
    
   
	/**
	 * 设置是否终止加密
	 */
	public void setCancelled(boolean cancelled) 
	{
		this.cancelled = cancelled;
	}
	
	/**
	 * Shared with DecryptScanTask, which creates it lazily and disconnects it when all images are
	 * counted or the scan is cancelled.
	 */
	com.cx.module.photo.safebox.MediaScanQueue safeBoxCrypto;

}
