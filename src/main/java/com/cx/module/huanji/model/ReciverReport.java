/*
 * Receiver-side summary of one transfer. It holds the two devices, start and end times, byte
 * totals, a failure count and a list of Report entries. Callers fill it through the setters and
 * through addSize, which adds to the total size. toJSON then flattens it and asks each Report for
 * its own JSON. Nothing here computes the transferred size, total time or failure count; each
 * holds whatever value was last set.
 */
package com.cx.module.huanji.model;

import com.cx.base.model.Device;
import com.cx.tools.log.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传输报告--接收方使用
 */
public class ReciverReport implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Device        mFromDevice    = null;           //本机设备
	private Device        mToDevice      = null;           //对方设备
	/**
	 * Starts as an empty list. setReportList replaces the reference with the list it is given.
	 */
	private List<Report>  mReportList    = new ArrayList<Report>();//本次传输的报告列表
	private long          mBeginTime     = 0;              //本次传输开始的时间
	private long          mEndTime       = 0;              //本次传输结束的时间
	private long          mTotalTime     = 0;              //本次传输接收总共耗时
	private long          mTotalSize     = 0;              //本次所需要的文件的总大小
	private long          mTransSize     = 0;              //本次已经传输的文件大小
	private int           mFailNum       = 0;              //本次传输失败的文件数
	private int           mDoFinalCount  = 0;              //doFinal的调用次数
	private static final String TAG = ReciverReport.class.getName();

	public ReciverReport() {
		
	}
	
	/**
	 * Adds to the running total instead of replacing it. For example, addSize(100) and then
	 * addSize(250) leave the total at 350, while setTotalSize overwrites it.
	 */
	public void addSize(long size) {
		mTotalSize += size;
	}

	public long getBeginTime() {
		return mBeginTime;
	}

	public int getDoFinalCount() {
		return mDoFinalCount;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public int getFailNum() {
		return mFailNum;
	}

	public Device getFromDevice() {
		return mFromDevice;
	}

	public List<Report> getReportList() {
		return mReportList;
	}

	public Device getToDevice() {
		return mToDevice;
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	public long getTotalTime() {
		return mTotalTime;
	}

	public long getTransSize() {
		return mTransSize;
	}

	public void setBeginTime(long beginTime) {
		this.mBeginTime = beginTime;
	}

	public void setDoFinalCount(int doFinalCount) {
		this.mDoFinalCount = doFinalCount;
	}

	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}

	public void setFailNum(int failNum) {
		this.mFailNum = failNum;
	}

	public void setFromDevice(Device fromDevice) {
		this.mFromDevice = fromDevice;
	}

	public void setReportList(List<Report> reportList) {
		this.mReportList = reportList;
	}

	public void setToDevice(Device toDevice) {
		this.mToDevice = toDevice;
	}

	public void setTotalSize(long totalSize) {
		this.mTotalSize = totalSize;
	}

	public void setTotalTime(long totalTime) {
		this.mTotalTime = totalTime;
	}

	public void setTransSize(long transSize) {
		this.mTransSize = transSize;
	}

	/**
	 * Both devices must be set before this is called, because toJSONString is called on each of
	 * them directly. The local device (mFromDevice) goes under "reciverDevice" and the peer goes
	 * under "sendDevice". Total time and the doFinal count are not included in the output.
	 */
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("reciverDevice", mFromDevice.toJSONString());
			jsonObject.put("sendDevice",mToDevice.toJSONString());
			jsonObject.put("beginTime", mBeginTime);
			jsonObject.put("endTime", mEndTime);
			jsonObject.put("totalSize", mTotalSize);
			jsonObject.put("transSize", mTransSize);
			jsonObject.put("failNum", mFailNum);
			JSONArray ja = new JSONArray();
			// Each Report adds one element, in list order. An empty list produces an empty array.
			for (Report report : mReportList) {
				JSONObject jo = report.toJSON();
				ja.put(jo);
			}
			jsonObject.put("reportList", ja);
		} catch (JSONException e) {
			// A JSONException is only logged. The partly filled object is still returned, without
			// the keys from the failing put onward.
			LogHelper.logError(TAG, "", e);
		}
		return jsonObject;
	}
	
	   
}
