/*
 * Holds public, mutable static strings for a project number, a client access id and its name.
 */
package com.obvarex.mypage.obj;

public class AuthenticationMobile {
	
	public static String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
	public static String CliectAccessId = "YOUR_CLIENT_ACCESS_ID";
	/**
	 * The value is the text of the other field's name, not its value.
	 */
	public static String CliectAccessName = "CliectAccessId";

}
