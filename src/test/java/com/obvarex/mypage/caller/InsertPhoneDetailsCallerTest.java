/*
 * Runs InsertPhoneDetailsCaller as a thread and checks which static result field receives the
 * outcome. send builds the caller from the namespace and URL resources, gives it a phone number
 * and the all-data flag, then starts and joins it so the result is stored before it is read. With
 * the stub service running and all-data set, the answer lands in ExistingConnFragment.rslt. With
 * no service and the flag cleared, a no-connection message lands in Authentication.rslt.
 */
package com.obvarex.mypage.caller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;
import com.obvarex.fragments.ExistingConnFragment;
import com.obvarex.mypage.Authentication;
import com.obvarex.mypage.obj.PhoneDetailsOBJ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ispstub.IspSoapService;

@RunWith(RobolectricTestRunner.class)
public class InsertPhoneDetailsCallerTest {

	private void send(boolean isAllData) throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		InsertPhoneDetailsCaller caller = new InsertPhoneDetailsCaller(app.getString(R.string.WSDL_TARGET_NAMESPACE),
				app.getString(R.string.SOAP_URL), "InsertPhoneDetails");
		PhoneDetailsOBJ phone = new PhoneDetailsOBJ();
		phone.setPhoneNumber("9876543210");
		caller.setPhonedetailobj(phone);
		caller.setAllData(isAllData);
		caller.start();
		// join blocks until run returns, so the static result fields are settled when the test
		// reads them.
		caller.join();
	}

	@Test
	public void leavesTheServicesAnswerForItsReceiver() throws Exception {
		IspSoapService service = TestSupport.startService();
		try {
			send(true);
			assertEquals("OK", ExistingConnFragment.rslt);
		} finally {
			service.stop();
		}
	}

	@Test
	public void reportsNoConnectionWhenTheServiceIsDown() throws Exception {
		send(false);
		assertEquals("Internet connection not available!!", Authentication.rslt);
	}
}
