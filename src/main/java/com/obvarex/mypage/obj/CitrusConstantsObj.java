/*
 * Carries two server addresses and a merchant transaction id through plain getters and setters.
 */
package com.obvarex.mypage.obj;

public class CitrusConstantsObj {

	/**
	 * Both URL fields are static, so a setter call on any instance changes the value every
	 * instance reads; MERCHANTTXNID stays per instance.
	 */
	private  static String MYCITRUS_SERVER_URL;
	private static String VANITYURL;
	private String MERCHANTTXNID;
	
	public String getMERCHANTTXNID() {
		return MERCHANTTXNID;
	}

	public void setMERCHANTTXNID(String mERCHANTTXNID) {
		MERCHANTTXNID = mERCHANTTXNID;
	}

	public  String getVANITYURL() {
		return VANITYURL;
	}

	public  void setVANITYURL(String vANITYURL) {
		VANITYURL = vANITYURL;
	}

	public  String getMYCITRUS_SERVER_URL() {
		return MYCITRUS_SERVER_URL;
	}

	public  void setMYCITRUS_SERVER_URL(String mYCITRUS_SERVER_URL) {
		MYCITRUS_SERVER_URL = mYCITRUS_SERVER_URL;
	}

	public CitrusConstantsObj(){
		
	}
	
}
