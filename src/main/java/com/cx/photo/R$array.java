package com.cx.photo;

public final class R$array {
	public static final int app_items_name=0x7f090000;
	public static final int calllog_items_names=0x7f090001;
	public static final int contact_items_names=0x7f090002;
	public static final int file_child_groups_names=0x7f090003;
	public static final int music_items_names=0x7f090004;
	/**
	 * Ids do not follow declaration order. my_arr (0x07) and quick_search (0x08) come after
	 * tel_book_child_groups_names (0x06).
	 */
	public static final int my_arr=0x7f090007;
	public static final int quick_search=0x7f090008;
	public static final int sms_items_names=0x7f090005;
	public static final int tel_book_child_groups_names=0x7f090006;
}
