package com.obvarex.mypage.SOAP;

/**
 * Queries ("Select"), pauses ("Pause") or resumes ("Play") a member's internet; the result is the state code.
 */
public class PlayPauseInternetSOAP extends SoapCall {

	public PlayPauseInternetSOAP(String WSDL_TARGET_NAMESPACE, String SOAP_URL, String METHOD_NAME) {
		super(WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME);
	}

	public String play_pause_internet(String memberLoginId, String action, String areaCode) throws Exception {
		return call("MemberLoginId", memberLoginId, "Action", action, "AreaCode", areaCode);
	}
}
