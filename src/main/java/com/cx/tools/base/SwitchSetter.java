/*
 * Holds six boolean flags that can only be written through their setters. The class offers no way
 * to read them back, and each starts false.
 */
package com.cx.tools.base;

public class SwitchSetter {

	private boolean pendingA;
	private boolean pendingB;
	private boolean pendingC;
	private boolean pendingD;
	private boolean pendingE;
	private boolean pendingF;

	public void setPendingA(boolean pendingA) {
		this.pendingA = pendingA;
	}

	public void setPendingB(boolean pendingB) {
		this.pendingB = pendingB;
	}

	public void setPendingC(boolean pendingC) {
		this.pendingC = pendingC;
	}

	public void setPendingD(boolean pendingD) {
		this.pendingD = pendingD;
	}

	public void setPendingE(boolean pendingE) {
		this.pendingE = pendingE;
	}

	public void setPendingF(boolean pendingF) {
		this.pendingF = pendingF;
	}
}
