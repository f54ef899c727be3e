/*
 * Public-field payment summary with rebate values, two amounts, a privileges list and an activity
 * id string.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayPrivilegesInfo implements Serializable {
	public int rebate;
	public int rebate_count;
	public double amount;
	public double hj;
	public List<Privileges> privileges;
	/**
	 * Defaults to the empty string, and the constructor sets privileges to an empty ArrayList, so
	 * neither is null on a new instance.
	 */
	public String actIds = "";

	public PayPrivilegesInfo() {
		privileges = new ArrayList<>();
	}
}
