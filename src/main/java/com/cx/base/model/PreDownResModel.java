/*
 * Carries open, charge and Wi-Fi flags plus a download count, always constructed with the APP
 * type.
 */
package com.cx.base.model;

public class PreDownResModel extends BaseFileModel{

	private static final long serialVersionUID = -7441941890208180372L;
	public PreDownResModel() {
		super(Type.APP);
	}
	public boolean isOpen;
	public boolean isCharge;
	public boolean isWifi;
	public long downLoadCount;
}
