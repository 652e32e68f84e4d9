/*
 * Tests the free-user sign-up on WiFiConnectActivity: a mobile number is checked, registered with
 * the stub service, and the password sent for it is submitted. openSignUp opens the screen with
 * is_reg false and login_type "Free" before each test. alertFor, register and submit type into its
 * fields and press its buttons. A correct password saves the free user in shared preferences and
 * internal storage and swaps in ConnectWifiFragment; the other tests cover bad input, a stopped
 * service, a rebuilt screen and leaving while calls are pending.
 */
package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static com.fenvedex.internet.TestSupport.awaitAlert;
import static com.fenvedex.internet.TestSupport.holdTasks;
import static com.fenvedex.internet.TestSupport.runHeld;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;
import com.obvarex.mypage.obj.FreeWiFiUser;
import com.obvarex.mypage.obj.InternalStorage;
import com.obvarex.mypage.utils.Utils;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WiFiConnectActivityTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	ActivityController<WiFiConnectActivity> screen;
	WiFiConnectActivity activity;

	@Before
	public void openSignUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Reached from SelectWiFiActivity, which clears FROM_LAUNCH.
		Utils.FROM_LAUNCH = false;
		Intent intent = new Intent(app, WiFiConnectActivity.class).putExtra("is_reg", false).putExtra("login_type", "Free");
		screen = Robolectric.buildActivity(WiFiConnectActivity.class, intent).setup();
		activity = screen.get();
	}

	private String alertFor(String number) {
		((EditText) activity.findViewById(R.id.et_reg_mob)).setText(number);
		activity.findViewById(R.id.btn_register).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void register(String number) throws Exception {
		((EditText) activity.findViewById(R.id.et_reg_mob)).setText(number);
		activity.findViewById(R.id.btn_register).performClick();
		// Registration counts as done when the password section relativeLayout2 shows and the
		// number buttons are gone.
		await(() -> activity.findViewById(R.id.relativeLayout2).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_reg_mob_buttons).getVisibility());
	}

	private void submit(String password) {
		((EditText) activity.findViewById(R.id.et_otp)).setText(password);
		activity.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void refusesEmptyLeadingZeroAndShortNumbers() {
		// A blank entry gets the app_please_enter_valid_label text, a 10-digit number starting
		// with 0 gets the invalid-number message, and the 5-digit "98765" gets the 10-digit
		// message.
		assertEquals(activity.getString(R.string.app_please_enter_valid_label), alertFor(" "));
		assertEquals("Please enter valid mobile no.", alertFor("0987654321"));
		assertEquals("Please enter 10 digit mobile no.", alertFor("98765"));
	}

	@Test
	public void theIssuedPasswordSavesTheFreeUserAndShowsTheConnectScreen() throws Exception {
		register("9876543210");
		// passwordSentTo returns the password the stub issued for that number, so the submit
		// matches it.
		submit(service.stub.passwordSentTo("9876543210"));
		await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentdata) instanceof ConnectWifiFragment);

		Context app = RuntimeEnvironment.getApplication();
		// The flag is read with a default of false, so only a stored true passes.
		assertTrue(app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
				.getBoolean("free_user", false));
		// The FreeWiFiUser saved under the key free_user must carry the registered number.
		assertEquals("9876543210", ((FreeWiFiUser) InternalStorage.readObject(activity, "free_user")).getMobileNumber());
	}

	@Test
	public void aWrongPasswordIsToasted() throws Exception {
		register("9876543210");
		submit("1");
		await(() -> "Wrong Password!!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedRegistrationCallAsksToTryAgain() throws Exception {
		// Stopping the stub before the click makes the register call fail.
		service.stub.stop();
		((EditText) activity.findViewById(R.id.et_reg_mob)).setText("9876543210");
		activity.findViewById(R.id.btn_register).performClick();
		awaitAlert(null, "Please try again");
	}

	@Test
	public void aFreeUserThatCannotBeReadBackStaysOnTheSignUp() {
		// Called directly with no free user saved, so reading one back fails, an alert appears and
		// the sign-up fragment stays.
		activity.switch_fragments();
		assertEquals("Please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentdata) instanceof RegisterMobFreeWiFi_Fragment);
	}

	@Test
	public void aFreeUserWithNoStoredNumberSignsUpAgain() {
		// is_reg true with no stored number still lands on the sign-up fragment.
		Intent intent = new Intent(activity, WiFiConnectActivity.class).putExtra("is_reg", true).putExtra("login_type", "Free");
		WiFiConnectActivity connect = Robolectric.buildActivity(WiFiConnectActivity.class, intent).setup().get();
		assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.contentdata) instanceof RegisterMobFreeWiFi_Fragment);
	}

	@Test
	public void aRebuiltScreenShowsOneSignUp() {
		// recreate destroys and rebuilds the activity; a single child in contentdata shows that
		// the restored fragment and a fresh one were not both added.
		screen.recreate();
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.contentdata)).getChildCount());
	}

	@Test
	public void leavingWhileTheSignUpCallsRunShowsNothingLater() throws Exception {
		register("9876543210");
		// Tasks from the password submit and the regenerate click are held here.
		List<Runnable> held = holdTasks();
		submit(service.stub.passwordSentTo("9876543210"));
		activity.findViewById(R.id.btn_regenerate).performClick();
		// With the stub stopped, any held call that still reaches the service fails.
		service.stub.stop();
		runHeld(held);
		// The screen is destroyed after the held tasks run, so no alert and no toast from them may
		// appear afterwards.
		screen.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());
	}
}
