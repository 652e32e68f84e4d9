/*
 * Lets the user pick free Wi-Fi or the other login, then gets them onto one of the service's
 * listed networks before opening WiFiConnectActivity. When the view is built, GetWiFiNameList_task
 * fetches the network names over SOAP, and parse_wifi_list fills lhm_wifi_list from the JSON
 * reply. parse_wifi_list then calls connect_specific_wifi, which starts ScanWiFiConnectTask if the
 * phone is not already on a listed network. Both task types and the click handlers share the
 * is_send_intent, is_reg, login_type and is_connected fields, so which task ran last decides
 * whether a successful join opens the next screen.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvarex.mypage.SOAP.GetWiFiNamesListSOAP;
import com.obvarex.mypage.utils.AlertsBoxFactory;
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

public class SelectWiFiFragment extends Fragment {

    Button btn_free_wifi, btn_ion_user;
    WifiManager mWifiManager;
    /**
     * Each access id is stored as both key and value, so containsValue(ssid) tests membership and
     * get(ssid) returns the same name; a repeated id overwrites its entry, so no name appears
     * twice.
     */
    LinkedHashMap<String, String> lhm_wifi_list = new LinkedHashMap<String, String>();
    /**
     * Set only by ScanWiFiConnectTask: cleared before each scan, and set once a listed network has
     * been added and enabled.
     */
    boolean is_connected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.activity_select_wifi, container,
                false);

        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        btn_free_wifi = (Button) layout.findViewById(R.id.btn_free_user);
        btn_ion_user = (Button) layout.findViewById(R.id.btn_ion_user);
        ll_banner   = (LinearLayout)layout.findViewById(R.id.banner);

        // The second login button and the banner start hidden; nothing in this class shows them
        // again.
        btn_ion_user.setVisibility(View.GONE);
        ll_banner.setVisibility(View.GONE);



        btnhome = (ImageView)layout.findViewById(R.id.btnhome);
        btnprofile = (ImageView)layout.findViewById(R.id.btnprofile);
        btnnotification = (ImageView)layout.findViewById(R.id.btnnotification);


        // From Honeycomb on, the thread-pool executor lets this task run alongside other
        // AsyncTasks instead of queuing behind them as execute() would.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new GetWiFiNameList_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else {
            new GetWiFiNameList_task().execute();
        }

        String shared_preferences_name = getString(R.string.shared_preferences_name);
        sharedPreferences = getActivity().getApplicationContext().getSharedPreferences(
                shared_preferences_name, Context.MODE_PRIVATE);

        // Read here and again in each click handler, so a change to the stored flag after the view
        // was built still reaches the Intent.
        is_reg = sharedPreferences.getBoolean("free_user", false);


        btn_free_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this path as started by a click, so a join made by ScanWiFiConnectTask
                // opens WiFiConnectActivity; a list fetch clears the mark again in its
                // onPreExecute.
                is_send_intent = true;
                is_reg = sharedPreferences.getBoolean("free_user", false);
                login_type = "Free";
                if (lhm_wifi_list != null) {
                    if (lhm_wifi_list.size() > 0) {
                        // getSSID() wraps the name in double quotes, so each comparison strips
                        // them first: a reported "\"Hall-1\"" is matched as Hall-1; with a null
                        // SSID the click does nothing.
                        if (mWifiManager.getConnectionInfo().getSSID() != null) {
                            Utils.log("Current", "SSID: " + mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                            if (lhm_wifi_list.containsValue(mWifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                                Intent free_wifi_intent = new Intent(getActivity(), WiFiConnectActivity.class);
                                free_wifi_intent.putExtra("is_reg", is_reg);
                                free_wifi_intent.putExtra("login_type", login_type);
                                startActivity(free_wifi_intent);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    new ScanWiFiConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                                } else {
                                    new ScanWiFiConnectTask().execute();
                                }
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new GetWiFiNameList_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        } else {
                            new GetWiFiNameList_task().execute();
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new GetWiFiNameList_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                    } else {
                        new GetWiFiNameList_task().execute();
                    }
                }


            }
        });
        btn_ion_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_send_intent = true;
                is_reg = true;
                login_type = "register";
                // Unlike the free button, an empty or missing list or a null SSID makes this click
                // do nothing rather than fetch the list again.
                if (lhm_wifi_list != null && lhm_wifi_list.size() > 0 && mWifiManager.getConnectionInfo().getSSID() != null) {
                    Utils.log("Current", "SSID: " + mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                    if (lhm_wifi_list.containsValue(mWifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                        Intent free_wifi_intent = new Intent(getActivity(), WiFiConnectActivity.class);
                        free_wifi_intent.putExtra("is_reg", is_reg);
                        free_wifi_intent.putExtra("login_type", login_type);
                        startActivity(free_wifi_intent);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new ScanWiFiConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                        } else {
                            new ScanWiFiConnectTask().execute();
                        }
                    }
                }
            }
        });



        return layout;
    }
    ImageView btnhome, btnprofile, btnnotification, btnhelp;


    LinearLayout ll_banner;

    boolean is_reg, is_send_intent = false;
    String login_type = "";

    SharedPreferences sharedPreferences;

    public class GetWiFiNameList_task extends AsyncTask<String, Void, Void> implements DialogInterface.OnCancelListener {

        ProgressHUD mProgressHUD;
        String get_wifi_list_result = "";
        String get_wifi_list_response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fetch can end in an automatic scan; clearing the mark keeps that scan from opening
            // the next screen unless a later click sets it again.
            is_send_intent = false;
            mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.app_please_wait_label), true,
                    false, this);
        }

        @Override
        protected Void doInBackground(String... params) {

            GetWiFiNamesListSOAP getWiFiNamesListSOAP = new GetWiFiNamesListSOAP(getString(R.string.WSDL_TARGET_NAMESPACE),
                    getString(R.string.SOAP_URL), getString(R.string.METHOD_GET_WIFI_LIST));

            try {
                // Any failure is caught below and leaves both strings empty, which onPostExecute
                // turns into the retry alert.
                get_wifi_list_result = getWiFiNamesListSOAP.get_wifi_list();
                get_wifi_list_response = getWiFiNamesListSOAP.getResponse();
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
            // The dialog is dismissed before the activity check, so it does not stay up when the
            // fragment has gone.
            mProgressHUD.dismiss();
            // The user left or the screen was rebuilt while the task ran: this fragment has no activity now.
            if (getActivity() == null) {
                return;
            }

            // Only a result equal to "ok" in any letter case, together with a non-empty response,
            // goes on to parsing; anything else shows the same retry alert.
            if (get_wifi_list_result != null && get_wifi_list_result.length() > 0 && get_wifi_list_result.equalsIgnoreCase("ok")) {
                if (get_wifi_list_response != null && get_wifi_list_response.length() > 0) {
                    parse_wifi_list(get_wifi_list_response);
                } else {
                    AlertsBoxFactory.showAlert("Please try again", getActivity());
                }
            } else {
                AlertsBoxFactory.showAlert("Please try again", getActivity());
            }


        }

        @Override
        public void onCancel(DialogInterface dialog) {
            mProgressHUD.dismiss();
        }
    }

    /**
     * Expects an object holding NewDataSet.Table, whose rows each carry an AccessId; rows with an
     * empty or missing AccessId are skipped.
     */
    public void parse_wifi_list(String json) {
        try {
            JSONObject main_json_obj = new JSONObject(json);
            if (main_json_obj.has("NewDataSet")) {
                JSONObject new_dataset_json = main_json_obj.getJSONObject("NewDataSet");
                if (new_dataset_json.has("Table")) {
                    // Table may be a single object or an array; each shape is checked and read on
                    // its own.
                    if (new_dataset_json.get("Table") instanceof JSONObject) {
                        String access_id = new_dataset_json.getJSONObject("Table").optString("AccessId", "");
                        if (access_id.length() > 0) {
                            lhm_wifi_list.put(access_id, access_id);
                        }
                    }
                    if (new_dataset_json.get("Table") instanceof JSONArray) {
                        JSONArray table_json_array = new_dataset_json.getJSONArray("Table");
                        for (int i = 0; i < table_json_array.length(); i++) {
                            String access_id = table_json_array.getJSONObject(i).optString("AccessId", "");
                            if (access_id.length() > 0) {
                                lhm_wifi_list.put(access_id, access_id);
                            }
                        }
                    }


                    // Runs whenever Table exists, even when no id was added; with an empty list
                    // the scan matches nothing and the manual-connect alert follows.
                    connect_specific_wifi();

                }
            }

        } catch (JSONException e) {
            // Malformed JSON adds no names and starts no scan, and the user sees no alert.
            e.printStackTrace();
        }
    }

    /**
     * Starts a scan-and-join only when the current network is not in the list; already being on a
     * listed network, or having a null SSID, leaves everything as it is.
     */
    public void connect_specific_wifi() {
        if (mWifiManager.getConnectionInfo().getSSID() != null) {
            Utils.log("Current", "SSID: " + mWifiManager.getConnectionInfo().getSSID().replace("\"", ""));
            if (!lhm_wifi_list.containsValue(mWifiManager.getConnectionInfo().getSSID().replace("\"", ""))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new ScanWiFiConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                } else {
                    new ScanWiFiConnectTask().execute();
                }
            }
        }
    }

    public class ScanWiFiConnectTask extends AsyncTask<String, Void, Void> implements DialogInterface.OnCancelListener {

        ProgressHUD mProgressHUD;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each scan decides afresh whether a listed network was joined.
            is_connected = false;
            mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.app_please_wait_label), true,
                    false, this);
        }

        @Override
        protected Void doInBackground(String... params) {

            // getScanResults() returns the latest scan the system already holds; this task does
            // not start a new scan, so a network that has just come into range can be missed.
            List<ScanResult> mScanResults = mWifiManager.getScanResults();

            // connect to the first visible network from the list as an open network
            for (ScanResult scanResult : mScanResults) {
                if (lhm_wifi_list.containsValue(scanResult.SSID.replace("\"", ""))) {
                    WifiConfiguration config = new WifiConfiguration();
                    // WifiConfiguration expects the SSID in double quotes, so the listed name,
                    // which equals the scanned name, is wrapped again.
                    config.SSID = "\"" + lhm_wifi_list.get(scanResult.SSID.replace("\"", "")) + "\"";
                    // With no key management set, the network is added as an open network with no
                    // password.
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    config.status = WifiConfiguration.Status.ENABLED;
                    int netId = mWifiManager.addNetwork(config);
                    // -1: the system refused the network, so nothing was joined.
                    if (netId == -1) {
                        break;
                    }
                    mWifiManager.saveConfiguration();
                    // Passing true also disables the other saved networks, so the phone is steered
                    // onto this one before reconnect().
                    mWifiManager.enableNetwork(netId, true);
                    mWifiManager.reconnect();
                    // Records that the join was requested, not that it has finished.
                    is_connected = true;
                    break;
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressHUD.dismiss();
            if (getActivity() == null) {
                return;
            }
            if (is_connected) {
                // After a join started by the automatic fetch path, is_send_intent is false, so
                // the user stays on this screen.
                if (is_send_intent) {
                    Intent free_wifi_intent = new Intent(getActivity(), WiFiConnectActivity.class);
                    free_wifi_intent.putExtra("is_reg", is_reg);
                    free_wifi_intent.putExtra("login_type", login_type);
                    startActivity(free_wifi_intent);
                }
            } else {
                // Shown when no scanned network is in the list or addNetwork refused it; the
                // button opens the system Wi-Fi picker.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("Please Connect Open Wifi Manually")
                        .setCancelable(false)
                        .setPositiveButton("Goto Settings Page To Enable WiFi",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                                    }
                                });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }


        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }
}
