/*
 * Carries one complaint as four strings: a member complaint number, a member id, a message text
 * and a complaint id, each with a getter and setter.
 */
package com.obvarex.mypage.obj;

public class ComplaintObj {
	
	/**
	 * These fields have package access, so classes in this package can read or write them without
	 * the accessors.
	 */
	String MemberComplaintNo;
	String MemberId;
	String Message;
	String ComplaintId;
	
	public String getMemberComplaintNo() {
		return MemberComplaintNo;
	}
	public void setMemberComplaintNo(String memberComplaintNo) {
		MemberComplaintNo = memberComplaintNo;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getComplaintId() {
		return ComplaintId;
	}
	public void setComplaintId(String complaintId) {
		ComplaintId = complaintId;
	}
	

}
