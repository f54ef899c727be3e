package com.cx.module.launcher.keys;

/**
 * 网络请求 json Key 集合
 */
public class JsonKeys {

	/**
	 * Each key string equals its field name, so a rename must keep the string.
	 */
	public static String
			/***title*/						title = "title",
			/***total*/						total = "total",
			/***list*/						list = "list",
			/***intro*/						intro = "intro",
	/***name*/						name = "name",
	/***logo*/						logo = "logo",
	/***url*/							url = "url";


}
