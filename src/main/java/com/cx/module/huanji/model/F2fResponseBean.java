/*
 * Serializable holder for fields shared by the send and receive transfer lists: an id, a path
 * behind accessors, and a thumbnail path.
 */
package com.cx.module.huanji.model;

import java.io.Serializable;

/**
 *  传输时发送和接收列表公用的一些属性
 */
public class F2fResponseBean implements Serializable {

	private static final long serialVersionUID = 229035131352018879L;
	public String id;
	/**
	 * Protected so that subclasses can read and write the path directly as well as through getPath
	 * and setPath.
	 */
	protected String mPath;
	public String thumbnailPath;
	public String getPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	 
}
