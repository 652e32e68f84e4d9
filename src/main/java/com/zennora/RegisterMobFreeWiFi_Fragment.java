/*
 * Registers a mobile number for free Wi-Fi through a two-step SMS password flow. The register and
 * regenerate buttons validate the typed number and, when online, run a background task that sends
 * it with device details to a SOAP service. An "ok" result with a positive response count hides
 * the register buttons and shows the password panel. Submitting the password runs a second task
 * that verifies number, password and Android ID. On success it sets a "free_user" flag, saves the
 * number and password to internal storage, and may ask the host activity to switch fragments.
 */
package com.zennora;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvarex.mypage.SOAP.InsertPhoneDetails_FreeWiFi_SOAP;
import com.obvarex.mypage.SOAP.SMSAuthenticationFreeWiFiSOAP;
import com.obvarex.mypage.obj.FreeWiFiUser;
import com.obvarex.mypage.obj.InternalStorage;
import com.obvarex.mypage.obj.PhoneDetailsOBJ;
import com.obvarex.mypage.utils.AlertsBoxFactory;
import com.obvarex.mypage.utils.Utils;
import com.obvarex.widgets.ProgressHUD;
import com.fenvedex.internet.R;

import java.io.IOException;

public class RegisterMobFreeWiFi_Fragment extends Fragment {

	/**
	 * Assigned by init_controls during onCreateView; the click handlers and both background tasks
	 * read these widgets directly afterwards.
	 */
	EditText et_reg_mobile,et_otp;
	Button btn_next,btn_regenerate_otp,btn_submit;
	RelativeLayout rl_mob_reg,rl_otp;
	LinearLayout ll_reg_mob_button;

	/*Shared Preferences*/
	SharedPreferences sharedPreferences;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{

		// Opened from the application context under the app-wide name from resources, so the
		// "free_user" flag written after verification lands in that named file.
		String App_shared_preferences_name = getString(R.string.shared_preferences_name);
		sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(App_shared_preferences_name, Context.MODE_PRIVATE);

		View layout = inflater.inflate(R.layout.fragment_reg_mob_free_wifi,container,false);

		// Must run before the listeners are attached, because each button field stays null until
		// init_controls looks it up.
		init_controls(layout);

		btn_next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				register_mobile();
			}
		});

		// Regenerating the password reuses the registration call, so it re-validates the number
		// and sends the device details again.
		btn_regenerate_otp.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				register_mobile();
			}
		});

		btn_submit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Only checks that something was typed; whether the password is right is decided
				// by the server in ValidUserWebService.
				if(et_otp.getText().length()>0) {

					if (Utils.isOnline(getActivity())) {
						// From Honeycomb on, execute() runs tasks one at a time on a shared serial
						// executor, so the thread pool is picked here; the null argument is
						// ignored by doInBackground.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							new ValidUserWebService().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
						} else {
							new ValidUserWebService().execute();
						}
					} else {
						Toast.makeText(getActivity(), "Please connect to internet and try again!!", Toast.LENGTH_LONG).show();
					}

				} else
				{
					Toast.makeText(getActivity(), "Please enter password you have received!!", Toast.LENGTH_SHORT).show();
				}

			}
		});

		return layout;
	}

	public void init_controls(View view)
	{
		et_reg_mobile = (EditText) view.findViewById(R.id.et_reg_mob);
		et_otp = (EditText) view.findViewById(R.id.et_otp);

		btn_next = (Button) view.findViewById(R.id.btn_register);
		btn_regenerate_otp = (Button) view.findViewById(R.id.btn_regenerate);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);

		rl_mob_reg = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		// rl_otp is the password panel that a successful registration makes visible.
		rl_otp = (RelativeLayout) view.findViewById(R.id.relativeLayout2);

		ll_reg_mob_button = (LinearLayout) view.findViewById(R.id.ll_reg_mob_buttons);

	}

	/**
	 * Function to register mobile number
	 */
	public void register_mobile()
	{

		// Checks run in order and stop at the first failure: blank after trimming, leading zero,
		// then length not exactly 10. For example "0987654321" fails the second check, "98765" the
		// third, and "9876543210" goes on to the network step.
		if(TextUtils.isEmpty(et_reg_mobile.getText().toString().trim()))
		{
			AlertsBoxFactory.showAlert(this.getString(R.string.app_please_enter_valid_label), getActivity());
		}
		else if(et_reg_mobile.getText().toString().startsWith("0")){
			AlertsBoxFactory.showAlert("Please enter valid mobile no.", getActivity());
		}
		else if (et_reg_mobile.getText().toString().length() > 10 || et_reg_mobile.getText().toString().length() < 10)
		{
			AlertsBoxFactory.showAlert("Please enter 10 digit mobile no.",getActivity());
		}
		else
		{
			if (Utils.isOnline(getActivity())) {
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new InsertPhoneDetails_FreeWiFI_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
				} else {
					new InsertPhoneDetails_FreeWiFI_task().execute();
				}
			} else {
				Toast.makeText(getActivity(), "Please connect to internet and try again!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Fields carry the SOAP result and response from doInBackground to onPostExecute on the main
	 * thread.
	 */
	private class InsertPhoneDetails_FreeWiFI_task extends AsyncTask<String, Void, Void> implements DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;
		PhoneDetailsOBJ phonedetailsobj = new PhoneDetailsOBJ();
		String insert_free_wifi_result;
		String insert_free_wifi_response;

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPreExecute() {

			// Passes this task as the dialog's cancel listener; its onCancel is empty, so
			// cancelling the dialog does not stop the request.
			mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.app_please_wait_label), true, true, this);

		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before the activity check so the dialog closes even when no further UI
			// update happens.
			mProgressHUD.dismiss();
			// The user left or the screen was rebuilt while the task ran: this fragment has no activity now.
			if (getActivity() == null) {
				return;
			}

			// A result of "ok" (any case, surrounding spaces ignored) with a response parsing
			// above zero, e.g. "1", moves to the password step; "ok" with "0" leaves the screen
			// unchanged. Any other text, including "Please try again" set on an exception, is
			// shown as an alert.
			if (insert_free_wifi_result.trim().equalsIgnoreCase("ok"))
			{
				if (Integer.valueOf(insert_free_wifi_response) > 0) {
					ll_reg_mob_button.setVisibility(View.GONE);
					rl_otp.setVisibility(View.VISIBLE);
				}
			}

			else
			{
				mProgressHUD.dismiss();
				AlertsBoxFactory.showAlert(insert_free_wifi_result, getActivity());
			}
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				// getSimSerialNumber and getDeviceId need the phone-state permission; any
				// exception here falls into the catch below.
				TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);
				String simSerialNumber = telephonyManager.getSimSerialNumber();
				String get_imei = telephonyManager.getDeviceId();

				phonedetailsobj = new PhoneDetailsOBJ();

				phonedetailsobj.setPhoneName(android.os.Build.MODEL);
				phonedetailsobj.setPhoneNumber(et_reg_mobile.getText().toString());
				phonedetailsobj.setPhoneVersion(android.os.Build.VERSION.RELEASE);
				// ANDROID_ID is the unique id sent here, and the same value is sent again when the
				// password is verified.
				phonedetailsobj.setPhoneUniqueId(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
				phonedetailsobj.setPhoneplatform("Android");
				phonedetailsobj.setPhonepackage("");
				phonedetailsobj.setSimSerialNo(simSerialNumber);
				phonedetailsobj.setIMEINo(get_imei);

				InsertPhoneDetails_FreeWiFi_SOAP caller = new InsertPhoneDetails_FreeWiFi_SOAP(
														getActivity().getApplicationContext().getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
														getActivity().getApplicationContext().getResources().getString(R.string.SOAP_URL),
														getActivity().getApplicationContext().getResources().getString(R.string.METHOD_INSERT_PHONE_DETAILS_WITH_FREE_WIFI));

				insert_free_wifi_result = caller.insert_phonedetails(phonedetailsobj);
				insert_free_wifi_response = caller.getResponse();
			} catch (Exception e) {
				// Any exception becomes this message, so onPostExecute always has text to trim and
				// show.
				insert_free_wifi_result = "Please try again";
			}

			return null;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	}

	/*Web Service to validate user*/
	protected class ValidUserWebService extends AsyncTask<String, Void, Void> implements OnCancelListener {

		ProgressHUD mProgressHUD;
		String versionName = "";
		/**
		 * Start empty rather than null so an exception in doInBackground still reaches the trim()
		 * check and shows the invalid-login toast.
		 */
		String verify_pwd_rslt = "",verify_pwd_response="";
		/**
		 * Defaults to false, so a failed or thrown call leaves the user treated as not valid.
		 */
		boolean isValidUser = false;

		@Override
		protected void onPreExecute() {

			mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.app_please_wait_label), true, true, this);

		}

		@Override
		protected Void doInBackground(String... params)
		{

			try
			{
				SMSAuthenticationFreeWiFiSOAP sms_soap = new SMSAuthenticationFreeWiFiSOAP(getActivity().getResources().getString(R.string.WSDL_TARGET_NAMESPACE),
						getActivity().getResources().getString(R.string.SOAP_URL),
						getActivity().getResources().getString(R.string.METHOD_VERIFY_PWD_FREE_WIFI));
				// Sends number, entered password and ANDROID_ID; the returned text is only the
				// call status, while validity is read afterwards from isValidUser.
				verify_pwd_rslt =  sms_soap.CallSMSSOAP(et_reg_mobile.getText().toString(),
						et_otp.getText().toString(),
						Settings.Secure.getString(getActivity().getContentResolver(),
								Settings.Secure.ANDROID_ID));

				isValidUser = sms_soap.isValidUser();

			} catch (Exception e)
			{
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Close dialog
			mProgressHUD.dismiss();
			if (getActivity() == null) {
				return;
			}

			// "ok" only means the call succeeded; the password counts as accepted only when
			// isValidUser is also true, otherwise "Wrong Password!!" is shown.
			if(verify_pwd_rslt.trim().equalsIgnoreCase("ok") )
			{
				if(isValidUser)
				{
					// commit() writes synchronously, so the flag is stored before the object write
					// and fragment switch below.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("free_user", true);
					editor.commit();

					FreeWiFiUser freeWiFiUser = new FreeWiFiUser();
					freeWiFiUser.setMobileNumber(et_reg_mobile.getText().toString());
					freeWiFiUser.setOtp(et_otp.getText().toString());
					try
					{
						// Saved under the same key name as the preference flag; a write failure is
						// only logged and does not stop the fragment switch.
						InternalStorage.writeObject(getActivity(), "free_user", freeWiFiUser);
					} catch (IOException e)
					{
						e.printStackTrace();
					}

					// Casts the host to WiFiConnectActivity; when Utils.FROM_LAUNCH is set the
					// current fragment stays on screen.
					if(!Utils.FROM_LAUNCH)
						((WiFiConnectActivity) getActivity()).switch_fragments();
				}
				else
				{
					Toast.makeText(getActivity(),"Wrong Password!!",Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), getString(R.string.login_invalid), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			// Closes the dialog when the task is cancelled, since onPostExecute does not run in
			// that case.
			mProgressHUD.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
		}

	}

}
