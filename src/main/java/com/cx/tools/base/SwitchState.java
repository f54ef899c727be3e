/*
 * Holds eight independent boolean options, each with a plain getter and setter and no checks or
 * shared logic. All start false until set.
 */
package com.cx.tools.base;

public class SwitchState {

	/**
	 * Each option is read and written on its own; setting one never changes another.
	 */
	private boolean optionA;

	private boolean optionB;

	private boolean optionC;

	private boolean optionD;

	private boolean optionE;

	private boolean optionF;

	private boolean optionG;

	private boolean optionH;

	public void setOptionA(boolean optionA) {
		this.optionA = optionA;
	}

	public boolean getOptionA() {
		return this.optionA;
	}

	public void setOptionB(boolean optionB) {
		this.optionB = optionB;
	}

	public boolean getOptionB() {
		return this.optionB;
	}

	public void setOptionC(boolean optionC) {
		this.optionC = optionC;
	}

	public boolean getOptionC() {
		return this.optionC;
	}

	public void setOptionD(boolean optionD) {
		this.optionD = optionD;
	}

	public boolean getOptionD() {
		return this.optionD;
	}

	public void setOptionE(boolean optionE) {
		this.optionE = optionE;
	}

	public boolean getOptionE() {
		return this.optionE;
	}

	public void setOptionF(boolean optionF) {
		this.optionF = optionF;
	}

	public boolean getOptionF() {
		return this.optionF;
	}

	public void setOptionG(boolean optionG) {
		this.optionG = optionG;
	}

	public boolean getOptionG() {
		return this.optionG;
	}

	public void setOptionH(boolean optionH) {
		this.optionH = optionH;
	}

	public boolean getOptionH() {
		return this.optionH;
	}
}
