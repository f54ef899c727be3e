/*
 * Maps a search strategy number to its group loader. 1 to 6 use DateGroupProvider on one tag
 * column, 7, 8 and 10 share NearbyGroupLoader with the number passed on, and 9, 11 and 12 each
 * have their own loader.
 */
package com.cx.module.photo.data.group;

/**
 * The group loader of a search strategy (the index into the quick_search titles).
 */
public class GroupProviderFactory {

	public static GroupProvider<ImgSearchGroup> create(int strategy) {
		switch (strategy) {
			case 1:
				return new DateGroupProvider("jieRiTag");
			case 2:
				return new DateGroupProvider("jieQiTag");
			case 3:
				return new DateGroupProvider("weekendTag");
			case 4:
				return new DateGroupProvider("monthTag");
			case 5:
				return new DateGroupProvider("yearTag");
			case 6:
				return new DateGroupProvider("weekTag");
			case 7:
			case 8:
			case 10:
				return new NearbyGroupLoader(strategy);
			case 9:
				return new ImgSearchGroupBuilder();
			case 11:
				return new SpathGroupLoader();
			case 12:
				return new CheckedImageGroupLoader();
			// Any other number, 0 included, gives null, so callers must check.
			default:
				return null;
		}
	}
}
