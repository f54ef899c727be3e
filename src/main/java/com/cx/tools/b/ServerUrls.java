/*
 * Holds two public, mutable static URL strings named for version and policy lookups.
 */
package com.cx.tools.b;

public class ServerUrls {

	public static String versionUrl = "http://cnf.detect-config.example/detect/version/";
	
	public static String policyUrl = "http://cnf.detect-config.example/detect/policy/";
}
