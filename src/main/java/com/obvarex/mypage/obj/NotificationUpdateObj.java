/*
 * Carries a member id, a notification id and a notify flag as strings, each read and written
 * through its own accessor pair.
 */
package com.obvarex.mypage.obj;

public class NotificationUpdateObj {
	
	private String MemberId;
	
	private String NotifyId;
	
	/**
	 * Held as text, with nothing here limiting which values it may take.
	 */
	private String IsNotify;

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getNotifyId() {
		return NotifyId;
	}

	public void setNotifyId(String notifyId) {
		NotifyId = notifyId;
	}

	public String getIsNotify() {
		return IsNotify;
	}

	public void setIsNotify(String isNotify) {
		IsNotify = isNotify;
	}
	

}
