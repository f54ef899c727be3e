/*
 * Sender-side summary of one transfer. It holds the local and receiving devices, the file list,
 * start and end times, total size and total time. It can be passed between Android components as a
 * Parcelable through SendReportCreator, or serialized with Java serialization. toJSON gives a
 * shorter form for reporting. addSize adds to the total across files, while the setters overwrite
 * values.
 */
package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.tools.log.LogHelper;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传输时本地发送的文件的报告--发送端使用
 */
public class SendReport implements Parcelable,Serializable{
	private Device                mFromDevice  = null;          //本地设备
	private Device                mToDevice    = null;          //目标设备信息--接收方
	/**
	 * Starts null and is not written to or read from a Parcel, so a parcelled copy has a null file
	 * list.
	 */
	private List<FileInfo>       mFileList    = null;          //本次传输文件列表
	private long                 mBeginTime   = 0;             //本次传输开始的时间
	private long                 mEndTime     = 0;             //本次传输结束的时间
	private long                 mTotalTime   = 0;             //本次传输总共耗时
	private long                 mTotalSize   = 0;             //本次传输总共的文件大小
	private static final long    serialVersionUID = 1L;
	private static final String  TAG          = SendReport.class.getName();

	/**
	 * 初始化发送报告
	 */
	public SendReport(){}

	/**
	 * Reads the two devices and then four longs, in the same order that writeToParcel writes them.
	 * On both sides total size comes before total time.
	 */
	public SendReport(Parcel source) {
		mFromDevice = source.readParcelable(Device.class.getClassLoader());
		mToDevice   = source.readParcelable(Device.class.getClassLoader());
		mBeginTime  = source.readLong();
		mEndTime    = source.readLong();
		mTotalSize  = source.readLong();
		mTotalTime  = source.readLong();
	}
	
	/**
	 * 添加总共需要传输的文件大小
	 * @param size 单个文件大小
	 */
	public void addSize(long size) {
		// Adds one file's size to the total. For example, files of 10, 20 and 30 bytes give 60.
		mTotalSize += size;
	}
	
	/**
	 * 获取本次传输开始的时间
	 */
	public long getBeginTime() {
		return mBeginTime;
	}
	
	/**
	 * 获取本次传输结束的时间
	 * @return
	 */
	public long getEndTime() {
		return mEndTime;
	}
	
	/**
	 * 获取文件列表
	 * @return
	 */
	public List<FileInfo> getFileList() {
		return mFileList;
	}
	
	/**
	 * 获取本次传输中的本地设备
	 * @return
	 */
	public Device getFromDevice() {
		return mFromDevice;
	}
	
	/**
	 * 获取本次传输中的接收方设备
	 * @return
	 */
	public Device getToDevice() {
		return mToDevice;
	}
	
	/**
	 * 获取本次文件传输需要传输的文件的总大小
	 * @return
	 */
	public long getTotalSize() {
		return mTotalSize;
	}
	
	/**
	 * 获取本次文件传输用总的时间
	 * @return
	 */
	public long getTotalTime() {
		return mTotalTime;
	}
	
	/**
	 * 设置传输开始的时间
	 * @param beginTime
	 */
	public void setBeginTime(long beginTime) {
		this.mBeginTime = beginTime;
	}
	
	/**
	 * 设置传输结束的时间
	 * @param endTime
	 */
	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}
	
	/**
	 * 设置文件列表
	 * @param fileList
	 */
	public void setFileList(List<FileInfo> fileList) {
		this.mFileList = fileList;
	}
	
	/**
	 * 设置本地设备
	 * @param fromDevice
	 */
	public void setFromDevice(Device fromDevice) {
		this.mFromDevice = fromDevice;
	}

	
	/**
	 * 设置接收方设备
	 * @param toDevice
	 */
	public void setToDevice(Device toDevice) {
		this.mToDevice = toDevice;
	}
	
	/**
	 * 设置本次传输总的文件大小
	 * @param totalSize
	 */
	public void setTotalSize(long totalSize) {
		this.mTotalSize = totalSize;
	}
	
	/**
	 * 设置传输总共的时间
	 * @param totalTime
	 */
	public void setTotalTime(long totalTime) {
		this.mTotalTime = totalTime;
	}
	
	/**
	 * 把本发送报告格式化成JSON对象
	 * @return
	 */
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Keys follow the same layout as ReciverReport: the target device goes under
			// "reciverDevice" and the local device under "sendDevice". Both devices must be
			// non-null here. Total time and the file list are not included.
			jsonObject.put("reciverDevice", mToDevice.toJSONString());
			jsonObject.put("sendDevice", mFromDevice.toJSONString());
			jsonObject.put("beginTime", mBeginTime);
			jsonObject.put("endTime", mEndTime);
			jsonObject.put("totalSize", mTotalSize);
			
		} catch (JSONException e) {
			// A JSONException is only logged, and the partly built object is returned.
			LogHelper.logError(TAG, "", e);
		}
		return jsonObject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Passes flags on to each Device's own parcelling. The write order here must match the
		// Parcel constructor.
		dest.writeParcelable(mFromDevice, flags);
		dest.writeParcelable(mToDevice, flags);
		dest.writeLong(mBeginTime);
		dest.writeLong(mEndTime);
		dest.writeLong(mTotalSize);
		dest.writeLong(mTotalTime);
	}

	public static final Creator<SendReport> CREATOR = new SendReportCreator();

}
