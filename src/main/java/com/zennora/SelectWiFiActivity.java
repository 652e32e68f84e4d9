/*
 * Lets the user pick a free or a registered login while making sure the device is on one of the
 * Wi-Fi networks named by a SOAP service. On create, GetWiFiNameList_task fetches the names,
 * parse_wifi_list stores them in lhm_wifi_list and calls connect_specific_wifi, which starts
 * ScanWiFiConnectTask when the current SSID is not among them. Each login button opens
 * WiFiConnectActivity at once if the device is already on a listed network, otherwise it runs the
 * same scan task, which opens that screen after joining only when is_send_intent is set. The tasks
 * and click handlers share state through the activity's fields, and the icon buttons leave the
 * screen and post FinishEvent objects on the application event bus.
 */
package com.zennora;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvarex.mypage.BaseActivity;
import com.obvarex.mypage.BaseApplication;
import com.obvarex.mypage.HelpActivity;
import com.obvarex.mypage.NotificationListActivity;
import com.obvarex.mypage.Profile;
import com.obvarex.mypage.SOAP.GetWiFiNamesListSOAP;
import com.obvarex.mypage.utils.FinishEvent;
import com.obvarex.mypage.utils.Utils;
import com.obvarex.widgets.ProgressHUD;
import com.fenvedex.internet.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectWiFiActivity extends BaseActivity {

	Button btn_free_wifi,btn_ion_user;
	ImageView btnhome,btnprofile,btnnotification,btnhelp;
	WifiManager mWifiManager;
	
	/**
	 * Network names from the service, each stored as both key and value, so containsValue and get
	 * work on the same name; a repeated name collapses to one entry and insertion order is kept.
	 */
	LinkedHashMap<String, String> lhm_wifi_list=new LinkedHashMap<String, String>();
	
	boolean is_connected=false;
	SharedPreferences sharedPreferences;
	/**
	 * is_send_intent tells the scan task whether to open WiFiConnectActivity after joining; it is
	 * set by the login buttons and cleared when the list fetch starts.
	 */
	boolean is_reg,is_send_intent=false;
	String login_type="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.FROM_LAUNCH=false;
		setContentView(R.layout.activity_select_wifi);
		
		// The activity is its own error handler; the list task calls iError.display() when the
		// fetch fails or returns nothing.
		iError=this;
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		btn_free_wifi=(Button)findViewById(R.id.btn_free_user);
		btn_ion_user=(Button)findViewById(R.id.btn_ion_user);
		
		btnhome = (ImageView) findViewById(R.id.btnhome);
		btnprofile = (ImageView) findViewById(R.id.btnprofile);
		btnnotification = (ImageView) findViewById(R.id.btnnotification);
		
		// On Honeycomb and later, executeOnExecutor with the thread pool lets this task run in
		// parallel with others; older platforms only have execute.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new GetWiFiNameList_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { null});
		} else {
			new GetWiFiNameList_task().execute(new String[] {});
		}

		String sharedPreferences_name = getString(R.string.shared_preferences_name);
		sharedPreferences = getApplicationContext().getSharedPreferences(sharedPreferences_name, MODE_PRIVATE);
		// Defaults to false when the flag was never stored.
		is_reg=sharedPreferences.getBoolean("free_user", false);
		
		btn_free_wifi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				  is_send_intent=true;
				  // Re-read at tap time so a change since onCreate is picked up.
				  is_reg=sharedPreferences.getBoolean("free_user", false);
				  login_type="Free";
				
				  // When the platform reports no SSID, the tap does nothing. The quotes around an
				  // SSID are stripped before lookup, so a reported "\"CafeNet\"" is matched as
				  // CafeNet.
				  if (mWifiManager.getConnectionInfo().getSSID() != null) {
						Utils.log("Current", "SSID: "+ mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
						if (lhm_wifi_list.containsValue(mWifiManager
								.getConnectionInfo().getSSID().replace("\"", ""))) {
								Intent free_wifi_intent=new Intent(SelectWiFiActivity.this, WiFiConnectActivity.class);
								free_wifi_intent.putExtra("is_reg", is_reg);
								free_wifi_intent.putExtra("login_type", login_type);
								startActivity(free_wifi_intent);
						} else {
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
								new ScanWiFiConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] { null});
							} else {
								new ScanWiFiConnectTask().execute(new String[] {});
							}
						}	
					}
				  
			}
		});
		
		btn_ion_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				  is_send_intent=true;
				  // The register path always passes is_reg as true, whatever the stored flag says.
				  is_reg=true;
				  login_type="register";
				
				  if (mWifiManager.getConnectionInfo().getSSID() != null) {
						Utils.log("Current", "SSID: "+ mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
						if (lhm_wifi_list.containsValue(mWifiManager
								.getConnectionInfo().getSSID().replace("\"", ""))) {
								Intent free_wifi_intent=new Intent(SelectWiFiActivity.this, WiFiConnectActivity.class);
								free_wifi_intent.putExtra("is_reg", is_reg);
								free_wifi_intent.putExtra("login_type", login_type);
								startActivity(free_wifi_intent);
						} else {
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
								new ScanWiFiConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] { null});
							} else {
								new ScanWiFiConnectTask().execute(new String[] {});
							}
						}	
					}
				  
			}
		});

		
		btnhome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				// Posted after finish() so subscribers to this tag can react to leaving the
				// screen.
				BaseApplication.getEventBus().post(
						new FinishEvent("RenewPackage"));
			}
		});

		btnprofile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(SelectWiFiActivity.this, Profile.class);
				startActivity(i);
				finish();
				
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right); // while the new screen slides
													// in, and slide out the
													// current one.
				BaseApplication.getEventBus().post(
						new FinishEvent("RenewPackage"));
				// A second event carries the class name kept in Utils, so that screen can be
				// closed as well.
				BaseApplication.getEventBus().post(
						new FinishEvent(Utils.Last_Class_Name));

			}

		});

		btnnotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(SelectWiFiActivity.this,
						NotificationListActivity.class);
				startActivity(i);
				finish();
				
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right); // while the new screen slides
													// in, and slide out the
													// current one.
				BaseApplication.getEventBus().post(
						new FinishEvent("RenewPackage"));
				BaseApplication.getEventBus().post(
						new FinishEvent(Utils.Last_Class_Name));
			}

		});
		
		btnhelp=(ImageView)findViewById(R.id.btnhelp);
		btnhelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(SelectWiFiActivity.this,
						HelpActivity.class);
				startActivity(i);
				finish();
				
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right); // while the new screen slides
													// in, and slide out the
													// current one.
				BaseApplication.getEventBus().post(
						new FinishEvent("RenewPackage"));
				BaseApplication.getEventBus().post(
						new FinishEvent(Utils.Last_Class_Name));
			}

		});
		
	}

	/**
	 * Fetches the network-name list off the UI thread behind a progress dialog and hands the JSON
	 * response to parse_wifi_list.
	 */
	public class GetWiFiNameList_task extends
			AsyncTask<String, Void, Void> implements
			DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		String get_wifi_list_result="",get_wifi_list_response="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Clears the flag so the automatic scan started after parsing joins a network without
			// opening the next screen, unless a login button is tapped in the meantime.
			is_send_intent=false;
			
			mProgressHUD = ProgressHUD.show(SelectWiFiActivity.this,
					getString(R.string.app_please_wait_label), true, false,
					this);
		}

		@Override
		protected Void doInBackground(String... param) {
			GetWiFiNamesListSOAP getWiFiNamesListSOAP = new GetWiFiNamesListSOAP(
					getString(R.string.WSDL_TARGET_NAMESPACE),
					getString(R.string.SOAP_URL),
					getString(R.string.METHOD_GET_WIFI_LIST));
			try {
				// If either call throws, both strings keep their empty defaults, which
				// onPostExecute treats as a failure.
				get_wifi_list_result=getWiFiNamesListSOAP.get_wifi_list();
				get_wifi_list_response=getWiFiNamesListSOAP.getResponse();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mProgressHUD.dismiss();

			// Only a result of "ok", in any case, with a non-empty response leads to parsing; a
			// null or empty response shows the error.
			if (get_wifi_list_result!=null && get_wifi_list_result.length()>0 && get_wifi_list_result.equalsIgnoreCase("ok")) {
				if(get_wifi_list_response!=null && get_wifi_list_response.length()>0) {
					parse_wifi_list(get_wifi_list_response);
				}else {
					iError.display();
				}
			} else {
				iError.display();
			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			mProgressHUD.dismiss();
		}

	}

	public void parse_wifi_list(String json) {
		try {

			// Expected shape is {"NewDataSet":{"Table":...}} where Table is one object or an array
			// of objects with an AccessId. For example,
			// [{"AccessId":"A"},{"AccessId":""},{"AccessId":"B"}] adds A and B and skips the empty
			// one. If NewDataSet or Table is missing, nothing is added and no scan starts; a
			// JSONException is only printed.
			JSONObject main_json_obj = new JSONObject(json);

			if (main_json_obj.has("NewDataSet")) {
				JSONObject new_dataset_json = main_json_obj.getJSONObject("NewDataSet");
				
				if (new_dataset_json.has("Table")) {

					if (new_dataset_json.get("Table") instanceof JSONObject) {
						
					    String access_id=new_dataset_json.getJSONObject("Table").optString("AccessId", "");

					    if (access_id.length()>0) {
							lhm_wifi_list.put(access_id, access_id);
						}
					    
					}
					
					if (new_dataset_json.get("Table") instanceof JSONArray) {	

					    JSONArray table_json_array=new_dataset_json.getJSONArray("Table");
						
					    for(int i=0;i<table_json_array.length();i++) {
						   String access_id=table_json_array.getJSONObject(i).optString("AccessId", "");

						   if (access_id.length()>0) {
							   lhm_wifi_list.put(access_id, access_id);
						   }

					    }
					}
					
					// Runs after all names are stored, since the SSID check depends on the full
					// list.
					connect_specific_wifi();
					
				}
					
				} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks for a listed network among the latest scan results, asks the system to join it as an
	 * open network, then either opens WiFiConnectActivity or prompts the user to connect by hand.
	 */
	public class ScanWiFiConnectTask extends
			AsyncTask<String, Void, Void> implements
			DialogInterface.OnCancelListener {

		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Each scan decides afresh whether a listed network was joined.
			is_connected=false;
			mProgressHUD = ProgressHUD.show(SelectWiFiActivity.this,
					getString(R.string.app_please_wait_label), true, false,
					this);
		}

		@Override
		protected Void doInBackground(String... param) {
					
            // getScanResults returns the results of the most recent scan; it does not start a new
            // one.
            List<ScanResult> scanResultList = mWifiManager.getScanResults();
            
			// Connect to the first scanned network whose SSID is in the list, as an open network
			for (ScanResult result : scanResultList) {
				
				if (lhm_wifi_list.containsValue(result.SSID.replace("\"", ""))) {
					WifiConfiguration config = new WifiConfiguration();
					// The platform expects a plain SSID wrapped in double quotes, so the stored
					// name is quoted again.
					config.SSID = "\"" + lhm_wifi_list.get(result.SSID.replace("\"","")) + "\"";
					// KeyMgmt.NONE describes a network with no password.
					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					config.status = WifiConfiguration.Status.ENABLED;
					int netId = mWifiManager.addNetwork(config);
					// -1: the system refused the network, so nothing was joined.
					if (netId == -1) {
						break;
					}
					// The network is saved, enabled with all others disabled, then a reconnect is
					// requested; enableNetwork needs the id returned by addNetwork.
					mWifiManager.saveConfiguration();
					mWifiManager.enableNetwork(netId, true);
					mWifiManager.reconnect();
					// Set once the join has been requested, not once the device reports the
					// connection.
					is_connected=true;
				    break;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mProgressHUD.dismiss();
			
			// Without a match, or when addNetwork returned -1, the manual-connection dialog is
			// shown whether or not a button started the scan.
			if (is_connected) {
				if(is_send_intent){
					Intent free_wifi_intent=new Intent(SelectWiFiActivity.this, WiFiConnectActivity.class);
					free_wifi_intent.putExtra("is_reg", is_reg);
					free_wifi_intent.putExtra("login_type", login_type);
					startActivity(free_wifi_intent);
				}
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SelectWiFiActivity.this);
				alertDialog.setMessage("Please Connect Open Wifi Manually").setCancelable(false)
				.setPositiveButton("Goto Settings Page To Enable WiFi",
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Opens the system screen for choosing a Wi-Fi network.
					startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));		
					}
				});
				AlertDialog alert = alertDialog.create();
				alert.show();
			}

		}

		/**
		 * Cancelling the dialog does nothing here; the scan keeps running and onPostExecute still
		 * dismisses it.
		 */
		@Override
		public void onCancel(DialogInterface dialog) {
			
		}

	}
	
	/**
	 * Starts a scan-and-join only when the current SSID is reported and is not in the list;
	 * already being on a listed network, or no SSID, leaves things as they are.
	 */
	public void connect_specific_wifi() {

		 if (mWifiManager.getConnectionInfo().getSSID() != null) {
				Utils.log("Current", "SSID: "+ mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
				if (!lhm_wifi_list.containsValue(mWifiManager
						.getConnectionInfo().getSSID().replace("\"", ""))) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						new ScanWiFiConnectTask().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] { null});
					} else {
						new ScanWiFiConnectTask().execute(new String[] {});
					}
				}	
			}	
		}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen without the slide transition or the FinishEvent posts used by the
		// icon buttons.
		finish();
	}


}
