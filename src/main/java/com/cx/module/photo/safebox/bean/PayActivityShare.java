/*
 * Public-field holder for a share link, its title and its icon URL.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class PayActivityShare implements Serializable {
	public String share_url;
	public String share_title;
	public String share_iconUrl;

}
