/*
 * Carries a count as a string through a getter and setter.
 */
package com.obvarex.mypage.obj;

public class LoginObj {
	
	private String Count;
	
	

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public LoginObj() {
		
	}

}
