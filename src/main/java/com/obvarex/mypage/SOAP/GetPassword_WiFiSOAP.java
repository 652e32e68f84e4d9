package com.obvarex.mypage.SOAP;

/**
 * Gets the hotspot credentials of a free user or a member as {"NewDataSet":{"Table1":...}}.
 */
public class GetPassword_WiFiSOAP extends SoapCall {

	public GetPassword_WiFiSOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public String get_password(String username, String loginType) throws Exception {
		return call("UserName", username, "LoginType", loginType);
	}
}
