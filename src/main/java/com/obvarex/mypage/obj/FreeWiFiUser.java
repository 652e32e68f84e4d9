package com.obvarex.mypage.obj;

import java.io.Serializable;

/**
 * A registered free Wi-Fi user, kept in internal storage under "free_user".
 */
public class FreeWiFiUser implements Serializable {

	private String MobileNumber;
	private String Otp;

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}

	public void setOtp(String otp) {
		Otp = otp;
	}
}
