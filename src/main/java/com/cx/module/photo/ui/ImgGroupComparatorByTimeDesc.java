/*
 * Sorts day groups by end time, newest first: a larger end time sorts earlier, and equal end times
 * compare as zero.
 */
package com.cx.module.photo.ui;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按结束时间降序
 */
class ImgGroupComparatorByTimeDesc<T extends DayGroup> implements Serializable,Comparator<T> {

	static final long serialVersionUID = 1L;
	
	@Override
	public int compare(T o1, T o2) {
		//降序
		long dValue = o1.getEndTime() -o2.getEndTime();
		if(0L== dValue){
			return 0;
		}else{
			return dValue>0?-1:1;
		}
	}

}
