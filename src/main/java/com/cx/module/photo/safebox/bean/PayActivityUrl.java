/*
 * Serializable holder for a single URL string, nested in PayActivityBean as act_url.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class PayActivityUrl implements Serializable {
	public String url;
}
