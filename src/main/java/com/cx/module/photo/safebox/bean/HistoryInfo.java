/*
 * Records one remembered entry with an id, a name, a type code, an in-use flag and a last-use
 * time; all members are plain accessors.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class HistoryInfo implements Serializable{
	/**
	 * The two declared values for the type field; setType accepts any int, so other values are not
	 * rejected.
	 */
	public static final int TYPE_OFTEN_DEVICE = 1;
	public static final int TYPE_OFTEN_AREA = 2;
	private int id;
	private String historyName;
	private int type;
	private boolean isUsing;
	private long useTime;

	public String getHistoryName() {
		return historyName;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public long getUseTime() {
		return useTime;
	}

	public boolean isUsing() {
		return isUsing;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUseTime(long useTime) {
		this.useTime = useTime;
	}

	public void setUsing(boolean isUsing) {
		this.isUsing = isUsing;
	}

}
