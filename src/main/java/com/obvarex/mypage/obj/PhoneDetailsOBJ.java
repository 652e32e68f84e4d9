/*
 * A plain holder of eight phone-detail strings, each with a getter and setter;
 * SoapCall.phoneDetails reads all eight getters to build the request parameters, where a field
 * still null is sent as an empty element.
 */
package com.obvarex.mypage.obj;

/**
 * The phone's details sent with a free Wi-Fi registration; every field is a String, null until set.
 */
public class PhoneDetailsOBJ {

	/**
	 * Each field goes out under the parameter of the same name, except Phoneplatform and
	 * Phonepackage, which are sent as PhonePlatform and PhonePackage.
	 */
	private String PhoneName;
	private String PhoneNumber;
	private String PhoneVersion;
	private String PhoneUniqueId;
	private String Phoneplatform;
	private String Phonepackage;
	private String SimSerialNo;
	private String IMEINo;

	public String getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(String phoneName) {
		PhoneName = phoneName;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getPhoneVersion() {
		return PhoneVersion;
	}

	public void setPhoneVersion(String phoneVersion) {
		PhoneVersion = phoneVersion;
	}

	public String getPhoneUniqueId() {
		return PhoneUniqueId;
	}

	public void setPhoneUniqueId(String phoneUniqueId) {
		PhoneUniqueId = phoneUniqueId;
	}

	public String getPhoneplatform() {
		return Phoneplatform;
	}

	public void setPhoneplatform(String phoneplatform) {
		Phoneplatform = phoneplatform;
	}

	public String getPhonepackage() {
		return Phonepackage;
	}

	public void setPhonepackage(String phonepackage) {
		Phonepackage = phonepackage;
	}

	public String getSimSerialNo() {
		return SimSerialNo;
	}

	public void setSimSerialNo(String simSerialNo) {
		SimSerialNo = simSerialNo;
	}

	public String getIMEINo() {
		return IMEINo;
	}

	public void setIMEINo(String iMEINo) {
		IMEINo = iMEINo;
	}
}
