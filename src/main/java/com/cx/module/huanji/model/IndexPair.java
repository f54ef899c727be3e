package com.cx.module.huanji.model;

/**
 * 
 *记录所选起终的点
 *
 */
public class IndexPair {
	public int start;
	public int end;
	/**
	 * @param start
	 * @param end
	 */
	public IndexPair(int start, int end) {
		super();
		this.start = start;
		this.end = end;
	}
	
	
	
	
}
