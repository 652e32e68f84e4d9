/*
 * Runs one SOAP insert of phone details on a background thread and posts the outcome into static
 * rslt fields for other classes to read. The caller builds it with the service namespace, URL and
 * method name, sets the PhoneDetailsOBJ and the isAllData flag, then starts the thread. run
 * creates an InsertPhoneDetailsSOAP and passes it the details. It writes the reply or an error
 * text to ExistingConnFragment.rslt when isAllData is true, and otherwise to Authentication.rslt.
 */
package com.obvarex.mypage.caller;

import com.obvarex.fragments.ExistingConnFragment;
import com.obvarex.mypage.Authentication;
import com.obvarex.mypage.SMSAuthenticationActivity;
import com.obvarex.mypage.SOAP.InsertPhoneDetailsSOAP;
import com.obvarex.mypage.obj.PhoneDetailsOBJ;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public class InsertPhoneDetailsCaller extends Thread {
    private String WSDL_TARGET_NAMESPACE, SOAP_URL, METHOD_NAME;
    private InsertPhoneDetailsSOAP insertphonedetails;
    private PhoneDetailsOBJ phonedetailobj;
    private boolean isAllData;

    /**
     * Leaves the namespace, URL and method name null, and run passes them on as they are.
     */
    public InsertPhoneDetailsCaller() {
    }

    public InsertPhoneDetailsCaller(String WSDL_TARGET_NAMESPACE, String SOAP_URL,
                                    String METHOD_NAME) {
        this.WSDL_TARGET_NAMESPACE = WSDL_TARGET_NAMESPACE;
        this.SOAP_URL = SOAP_URL;
        this.METHOD_NAME = METHOD_NAME;
    }

    @Override
    public void run() {
        try {
            insertphonedetails = new InsertPhoneDetailsSOAP(
                    WSDL_TARGET_NAMESPACE, SOAP_URL,
                    METHOD_NAME);
            insertphonedetails.setPhonedetailsObj(getPhonedetailobj());
            if (isAllData) {
                ExistingConnFragment.rslt = insertphonedetails.CalComplaintSOAP();
            } else {
                Authentication.rslt = insertphonedetails.CalComplaintSOAP();
            }
        } catch (SocketException e) {
            e.printStackTrace();
            if (isAllData) {
                ExistingConnFragment.rslt = "Internet connection not available!!";
            } else {
                Authentication.rslt = "Internet connection not available!!";
            }
            // Network failures also set SMSAuthenticationActivity.rslt, whichever target isAllData
            // picked.
            SMSAuthenticationActivity.rslt = "Internet connection not available!!";
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            if (isAllData) {
                ExistingConnFragment.rslt = "Internet connection not available!!";
            } else {
                Authentication.rslt = "Internet connection not available!!";
            }
            SMSAuthenticationActivity.rslt = "Internet connection not available!!";
        } catch (Exception e) {
            if (isAllData) {
                ExistingConnFragment.rslt = "Invalid web-service response.<br>" + e.toString();
            } else {
                Authentication.rslt = "Invalid web-service response.<br>" + e.toString();
            }
            SMSAuthenticationActivity.rslt = "Internet connection not available!!";
        }
    }

    public PhoneDetailsOBJ getPhonedetailobj() {
        return phonedetailobj;
    }

    public void setPhonedetailobj(PhoneDetailsOBJ phonedetailobj) {
        this.phonedetailobj = phonedetailobj;
    }

    public boolean isAllData() {
        return isAllData;
    }

    /**
     * Must be set before start because run reads it. It defaults to false, which sends results to
     * Authentication.rslt.
     */
    public void setAllData(boolean isAllData) {
        this.isAllData = isAllData;
    }
}
