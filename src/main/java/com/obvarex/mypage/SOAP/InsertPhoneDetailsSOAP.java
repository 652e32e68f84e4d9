/*
 * Holds a PhoneDetailsOBJ and sends its eight fields as the method's parameters.
 * setPhonedetailsObj must come before CalComplaintSOAP, because phoneDetails reads the object's
 * getters.
 */
package com.obvarex.mypage.SOAP;

import com.obvarex.mypage.obj.PhoneDetailsOBJ;

/**
 * Sends the phone's details to the service.
 */
public class InsertPhoneDetailsSOAP extends SoapCall {

	private PhoneDetailsOBJ phonedetailsObj;

	public InsertPhoneDetailsSOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public void setPhonedetailsObj(PhoneDetailsOBJ phonedetailsObj) {
		this.phonedetailsObj = phonedetailsObj;
	}

	public String CalComplaintSOAP() throws Exception {
		return call(phoneDetails(phonedetailsObj));
	}
}
