package com.obvarex.mypage.SOAP;

import com.obvarex.mypage.obj.PhoneDetailsOBJ;

/**
 * Registers a mobile number for free Wi-Fi; the service sends it a password and the result is a positive id.
 */
public class InsertPhoneDetails_FreeWiFi_SOAP extends SoapCall {

	public InsertPhoneDetails_FreeWiFi_SOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public String insert_phonedetails(PhoneDetailsOBJ phonedetailsobj) throws Exception {
		return call(phoneDetails(phonedetailsobj));
	}
}
