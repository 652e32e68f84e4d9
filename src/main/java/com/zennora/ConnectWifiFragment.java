/*
 * Shows the free Wi-Fi sign-in screen: on creation it reads the user name and login type from its
 * arguments and, when the device is online, starts a background task that asks a SOAP service for
 * the login details. The task's onPostExecute hands the service's JSON to parse_pasword_data,
 * which either shows an exit alert with the server's message or stores the returned password, user
 * name and value in this fragment's fields. Those fields, the WebView and the hidden open-browser
 * row then go to a new RDApi, which runs the hotspot login inside the WebView. The open-browser
 * button launches a fixed site in the device's browser.
 */
package com.zennora;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvarex.mypage.SOAP.GetPassword_WiFiSOAP;
import com.obvarex.mypage.utils.AlertsBoxFactory;
import com.obvarex.mypage.utils.Utils;
import com.obvarex.widgets.ProgressHUD;
import com.fenvedex.internet.R;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectWifiFragment extends Fragment
{
    /**
     * WebView handed to RDApi, which loads the hotspot pages in it and posts the login from it.
     */
    WebView wv_post;
    Button btn_open_browser;
    /**
     * Hidden at start; RDApi makes it visible once the WebView has left the login pages.
     */
    LinearLayout ll_open_browser;
    /**
     * Starts as the "username" argument and is replaced by the server's UserName when access is
     * allowed.
     */
    String username = "";
    String password = "";
    /**
     * Filled from the server's Value field; RDApi sends it as the "domain" form field.
     */
    String value = "";
    String login_type;

    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_connect_wifi, container, false);

        wv_post = (WebView) layout.findViewById(R.id.wv_post);
        ll_open_browser = (LinearLayout) layout.findViewById(R.id.ll_open_browser);
        ll_open_browser.setVisibility(View.GONE);

        btn_open_browser = (Button) layout.findViewById(R.id.btn_open_browser);
        // The fragment must be created with an arguments Bundle; without one, reading "username"
        // throws a NullPointerException.
        Bundle bundle = getArguments();
        username = bundle.getString("username");
        login_type = bundle.getString("login_type");
        Utils.log("login type","is: "+login_type);
        Utils.log("username","is: "+username);

        /*
            Check Network connection
         */
        if (Utils.isOnline(getActivity())) {

            // On API 11 and later the task runs on the thread pool rather than the serial default
            // executor; the null argument is never read by doInBackground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new GetPassword_task()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
            } else {
                new GetPassword_task().execute();
            }
        }
        else {
            // When offline, no task is started and only the exit alert is shown, but the browser
            // button below is still wired.
            AlertsBoxFactory.showExitAlert("Please connect to internet and try again!!",
                    getActivity());
        }


        btn_open_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.log("open","browser");
                String url = "http://www.isp.example/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getActivity().startActivity(i);
            }
        });
        return layout;
    }


    /**
     * Fetches the login details off the UI thread and reports back on it, with a progress dialog
     * shown in between.
     */
    public class GetPassword_task extends AsyncTask<String, Void, Void>
            implements DialogInterface.OnCancelListener {
        ProgressHUD mProgressHUD;
        /**
         * Both fields stay "" when the SOAP call throws, so onPostExecute treats that the same as
         * a failed call.
         */
        String get_pwd_result = "";
        String get_pwd_response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This task is passed as the dialog's cancel listener, so cancelling the dialog runs
            // onCancel below.
            mProgressHUD = ProgressHUD.show(getActivity(),getString(R.string.app_please_wait_label),
                    true,false,this);
        }

        @Override
        protected Void doInBackground(String... params) {

            // The namespace, service URL and method name all come from string resources.
            GetPassword_WiFiSOAP getPassword_WiFiSOAP = new GetPassword_WiFiSOAP(
                    getString(R.string.WSDL_TARGET_NAMESPACE),
                    getString(R.string.SOAP_URL),
                    getString(R.string.METHOD_GETPASSWORD_FREE_WIFI));
            try
            {
                // The call returns a status string, and the JSON payload is read from the same
                // client afterwards.
                get_pwd_result = getPassword_WiFiSOAP.get_password(username, login_type);
                get_pwd_response = getPassword_WiFiSOAP.getResponse();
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

            // The dialog is closed before the activity check, so it is dismissed on every path.
            mProgressHUD.dismiss();
            // The user left or the screen was rebuilt while the task ran: this fragment has no activity now.
            if (getActivity() == null) {
                return;
            }

            Utils.log("get_pwd_result",":"+get_pwd_result);
            // Only a result of "ok", in any letter case, counts as success; an "ok" with an empty
            // response does nothing and shows no alert.
            if (get_pwd_result != null && get_pwd_result.length() > 0
                    && get_pwd_result.equalsIgnoreCase("ok")) {
                if (get_pwd_response != null && get_pwd_response.length() > 0) {
                    parse_pasword_data(get_pwd_response);
                }
            } else {
                AlertsBoxFactory.showAlert("Please try again", getActivity());
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {

            // Only the dialog is dismissed; the background call keeps running and onPostExecute
            // still follows.
            mProgressHUD.dismiss();
        }
    }


    /**
     * Expects {"NewDataSet":{"Table1":...}} where Table1 is one row object or an array of rows,
     * each with IsAllowed and then Message, or Password, UserName and Value. Input of any other
     * shape does nothing.
     */
    public void parse_pasword_data(String json)
    {
        try
        {
            JSONObject main_json,new_dataset_json,table_json;
            JSONArray table_json_array;
            String is_allowed,message;
            boolean is_allowed_post = false;

            // An empty string is skipped; a null string would throw before this check.
            if(json.length() > 0)
            {
                main_json = new JSONObject(json);
                if(main_json.has("NewDataSet"))
                {
                    new_dataset_json = main_json.getJSONObject("NewDataSet");

                    if(new_dataset_json.has("Table1"))
                    {
                        if(new_dataset_json.get("Table1") instanceof JSONObject)
                        {
                            table_json = new_dataset_json.getJSONObject("Table1");
                            // optString returns "" when IsAllowed is missing, which matches
                            // neither branch, so nothing is posted and no alert is shown.
                            is_allowed = table_json.optString("IsAllowed");
                            if(is_allowed.equalsIgnoreCase("No"))
                            {
                                message = table_json.getString("Message");
                                // A "No" row shows the server's message in an exit alert, and no
                                // login is attempted for that row.
                                AlertsBoxFactory.showExit(message, getActivity());
                            }
                            else if(is_allowed.equalsIgnoreCase("Yes"))
                            {
                                password = table_json.optString("Password","");
                                username = table_json.optString("UserName","");
                                value = table_json.optString("Value","");
                                is_allowed_post = true;
                            }
                        }

                        // Rows are handled in order and each "Yes" row overwrites the fields, so
                        // the last one wins; for [No, Yes] the exit alert is shown and the login
                        // still runs with the second row's details.
                        if(new_dataset_json.get("Table1") instanceof JSONArray)
                        {
                            table_json_array = new_dataset_json.getJSONArray("Table1");
                            for(int i=0;i<table_json_array.length();i++)
                            {
                                table_json = table_json_array.getJSONObject(i);
                                // Unlike the single-object branch, getString throws when IsAllowed
                                // is missing, which ends in the retry alert.
                                is_allowed = table_json.getString("IsAllowed");
                                if(is_allowed.equalsIgnoreCase("No"))
                                {
                                    message = table_json.getString("Message");
                                    AlertsBoxFactory.showExit(message, getActivity());
                                }
                                else if(is_allowed.equalsIgnoreCase("Yes"))
                                {
                                    password = table_json.optString("Password","");
                                    username = table_json.optString("UserName","");
                                    value = table_json.optString("Value","");
                                    is_allowed_post = true;
                                }
                            }
                        }


                        // Set only by a "Yes" row, so the login runs after at least one allowed
                        // row.
                        if(is_allowed_post)
                        {
                            // Each call builds a fresh RDApi, so its stored state and retry count
                            // start from zero.
                            RDApi rdApi = new RDApi();
                            // Becomes RDApi's urlString, the only address it will post the
                            // credentials to.
                            String url_string = getString(R.string.url_string);
                            try {
                                // Failures here are only logged and nothing is shown to the user.
                                rdApi.AuthenticateData(getActivity(), username, password,
                                        wv_post, url_string, value, ll_open_browser);
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        catch(JSONException je)
        {
            je.printStackTrace();
            // Malformed JSON or a missing required key shows the retry alert.
            AlertsBoxFactory.showAlert("Please try again", getActivity());
        }
    }

}
