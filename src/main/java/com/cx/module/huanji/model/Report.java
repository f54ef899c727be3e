/*
 * Transfer record for one peer device and one file type. It holds the peer's name, the files,
 * success and failure counts, an overall success flag and an int type. toJSON writes the type as a
 * string, the two counts and a name/size entry for each file. Each name comes from the file name,
 * or from the file ID when there is no file name, and app entries are trimmed of their suffix.
 */
package com.cx.module.huanji.model;

import com.cx.base.model.FileInfo;
import com.cx.base.model.FileInfo.Type;
import com.cx.tools.log.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 文件传输报告
 * 记录和一台设备传输的文件、成功与失败数量、类别等
 * 
 */
public class Report implements Serializable {

	private static final long serialVersionUID = 1L;
	private String       name           = null;                       //传输数据的对方设备名称
	private List<FileInfo> mFileList      = new ArrayList<FileInfo>(); //本次传输文件列表
	private int          mSucCount      = 0;                         //成功传输的文件数量
	private int          mFailCount     = 0;                         //没有成功传输的文件数量
	private boolean      mIsTransportSuc = false;                    //整个传输是否成功
	public  int          type           = 0;                         //传输数据文件类别
	private static final String TAG = Report.class.getName();
	
	public Report() {

	}

	/**
	 * Sets the counts through the setters, so they replace the current values instead of adding to
	 * them.
	 */
	public Report(String deviceName, int suc, int fail, int type) {
		this.name = deviceName;
		this.setSucCount(suc);
		this.setFailCount(fail);
		this.type = type;
	}

	/**
	 * 增加失败文件数
	 * @param count
	 */
	public void addFailCount(int count) {
		// Adds to the current count. For example, two calls of addFailCount(2) starting from 0
		// give 4.
		mFailCount += count;
	}

	public void addFileInfo(FileInfo node) {
		mFileList.add(node);
	}

	/**
	 * 增加成功文件数
	 * @param count
	 */
	public void addSucCount(int count) {
		mSucCount += count;
	}

	public int getFailCount() {
		return mFailCount;
	}

	public List<FileInfo> getFileList() {
		return mFileList;
	}

	public String getName() {
		return name;
	}

	public int getSucCount() {
		return mSucCount;
	}

	public int getType() {
		return type;
	}

	public boolean isTransportSuc() {
		return mIsTransportSuc;
	}

	public void setFailCount(int failCount) {
		this.mFailCount = failCount;
	}

	public void setIsTransportSuc(boolean value) {
		this.mIsTransportSuc = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSucCount(int succCount) {
		this.mSucCount = succCount;
	}


	public void setType(int type) {
		this.type = type;
	}

	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Converts the int type with FileInfo.Type.toType and stores the string form of that
			// type, not the raw number.
			jsonObject.put("type", Type.toType(type).toString());
			jsonObject.put("sucCount", mSucCount);
			jsonObject.put("failCount", mFailCount);
			JSONArray ja = new JSONArray();
			for (FileInfo node : mFileList) {
				String fileName =null;
				if(node.getFileName()!=null)
					{
                   // For an app with a file name, the name is cut at its last dot when that dot is
                   // past the first character. "game.apk" gives "game", while ".apk" (dot at index
                   // 0) and "game" (no dot) are kept whole.
                   if(node.getType()== Type.APP){
                	   //如果是app 应用游戏那么在分享中只显示 应用的名称不显示后缀名(.apk)
                	     int index =node.getFileName().lastIndexOf(".");
                	     if(index>0){
                	    	 fileName = node.getFileName().substring(0,index);
                	     }else{
                	    	 fileName = node.getFileName();
                	     }
                   }  else{                  
                    fileName = node.getFileName();
                   }
					}
				else{
					// When there is no file name, an app entry's file ID is cut at its first '!'.
					// "pkg!2" gives "pkg"; an ID with no '!' or with '!' at index 0 is kept whole.
					if( node.getType()== Type.APP ){
						
						int index = node.getFileID().indexOf("!");
						if (index > 0) {
							fileName = node.getFileID().substring(0, index);
						} else {
							fileName = node.getFileID();
						}
						
					}else{
						fileName = node.getFileID();
					}
				}
				JSONObject jo = new JSONObject();
				// Only the chosen name and the size are written for each file.
				jo.put("name", fileName);
				jo.put("size", node.getSize());
				ja.put(jo);
			}
			jsonObject.put("fileList", ja);
		} catch (JSONException e) {
			// A JSONException is only logged. The partly filled object is returned without the
			// type, counts or file list that were not yet added.
			LogHelper.logError(TAG, "", e);
		}

		return jsonObject;

	}

	 

 
	
}
