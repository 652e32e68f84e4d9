package com.obvarex.mypage;

import static com.fenvedex.internet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InternetPlayPauseActivityTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	private InternetPlayPauseActivity open(String memberLoginId) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit()
				.putString("MemberId", "1001").putString("MemberLoginID", memberLoginId).commit();
		return Robolectric.buildActivity(InternetPlayPauseActivity.class).setup().get();
	}

	@Test
	public void tapsPauseAndResumeTheMembersInternet() throws Exception {
		InternetPlayPauseActivity activity = open("ION1001");
		final TextView status = (TextView) activity.findViewById(R.id.tv_internet_status);
		// The first state comes from the query the activity sends on opening, with no tap.
		await(() -> status.getText().toString().contains("Active"));

		// Each tap sends the opposite of the current state; await waits until the service's answer
		// changes the label.
		activity.findViewById(R.id.iv_internet_status).performClick();
		await(() -> status.getText().toString().contains("Pause state"));
		assertEquals("Click Above to Resume internet", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());

		activity.findViewById(R.id.iv_internet_status).performClick();
		await(() -> status.getText().toString().contains("Active"));
	}

	@Test
	public void aDeactivatedPackageHidesTheIcon() throws Exception {
		InternetPlayPauseActivity activity = open("ION1003");
		final TextView status = (TextView) activity.findViewById(R.id.tv_internet_status);
		await(() -> status.getText().toString().contains("Deactive"));
		// A deactivated package has nothing to toggle, so the icon is removed from the layout.
		assertEquals(View.GONE, activity.findViewById(R.id.iv_internet_status).getVisibility());
	}

	@Test
	public void anUnknownMemberGetsTheErrorAlertWhichOkCloses() throws Exception {
		InternetPlayPauseActivity activity = open("ION9999");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// This is BaseActivity.display's message for a failed call.
		assertEquals("Please try again", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());
		// Unlike showExitAlert, this alert's OK only closes it and leaves the activity open.
		assertFalse(activity.isFinishing());
	}
}
