/*
 * Sends the mobile number, password and device id; once CallSMSSOAP has returned "OK", isValidUser
 * reads the result it kept.
 */
package com.obvarex.mypage.SOAP;

/**
 * Checks the password received for a registered free Wi-Fi number.
 */
public class SMSAuthenticationFreeWiFiSOAP extends SoapCall {

	public SMSAuthenticationFreeWiFiSOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public String CallSMSSOAP(String mobileNo, String password, String deviceId) throws Exception {
		return call("MobileNo", mobileNo, "Password", password, "DeviceId", deviceId);
	}

	/**
	 * The match ignores case; it gives false while response is null, as before any call, and a
	 * fault leaves the earlier result in place.
	 */
	public boolean isValidUser() {
		return "true".equalsIgnoreCase(response);
	}
}
