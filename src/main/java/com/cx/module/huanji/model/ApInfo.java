/*
 * Pairs a Wi-Fi access point with the password used to join it. Both fields are public and stay
 * null when the no-argument constructor is used.
 */
package com.cx.module.huanji.model;

import com.cx.module.huanji.ap.AccessPoint;

/**
 * 
 *<strong>Wifi_AP信息对象</strong>
 *
 */
public class ApInfo {

	public AccessPoint accessPoint;//网络
	public String password;	//密码

	public ApInfo() {
		super();
	}
	public ApInfo(AccessPoint ap, String pw) {
		super();
		accessPoint = ap;
		password = pw;
	}
	 
	

}
