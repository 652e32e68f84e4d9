/*
 * Calls the configured method with no parameters; get_wifi_list returns call's status, and the
 * list text is kept in getResponse.
 */
package com.obvarex.mypage.SOAP;

/**
 * Gets the allowed Wi-Fi names as {"NewDataSet":{"Table":...}}.
 */
public class GetWiFiNamesListSOAP extends SoapCall {

	public GetWiFiNamesListSOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public String get_wifi_list() throws Exception {
		return call();
	}
}
