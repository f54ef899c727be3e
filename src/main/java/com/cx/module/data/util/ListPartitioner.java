/*
 * Splits a list into consecutive chunks of a given size.
 */
package com.cx.module.data.util;

import java.util.ArrayList;
import java.util.List;

public class ListPartitioner {
	
	/**
	 * 将一个数组按照指定的分块大小，分成多个块，返回包含这些块的数组列表
	 * @param list 原始数组
	 * @param size	分块大小
	 */
	public static <T> List<List<T>> partition(List<T> list, int size) {
		// A null list or a size below 1 gives null.
		if (list == null || size < 1) {
			return null;
		}
		List<List<T>> result = new ArrayList<List<T>>();
		int listSize = list.size();
		if (listSize <= size) {
			// A list no longer than size is returned itself as the only chunk, not a copy; an
			// empty list gives one empty chunk.
			result.add(list);
		} else {
			// Example: 7 items with size 3 give blockCount 2 and remaining 1, so the chunks are
			// items 0-2, 3-5 and 6.
			int blockCount = listSize / size; // 分成的块数量
			int remaining = listSize % size; // 不能整分时候，最后余下的数量

			for (int i = 0; i < blockCount; i++) { // 分块分组分割
				List<T> subList = new ArrayList<T>();
				for (int j = 0; j < size; j++) {
					subList.add(list.get(i * size + j));
				}
				result.add(subList);
			}

			if (remaining > 0) { // 不能整分的最后组
				List<T> subList = new ArrayList<T>();
				for (int i = 0; i < remaining; i++) {
					subList.add(list.get(blockCount * size + i));
				}
				result.add(subList);
			}
		}
		return result;
	}

}
