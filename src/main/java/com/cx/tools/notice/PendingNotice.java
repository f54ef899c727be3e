/*
 * Holds a backup notice waiting to be sent: the count text for its message and the user it belongs
 * to.
 */
package com.cx.tools.notice;

public class PendingNotice {

	private String count;
	private String userId; 
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
