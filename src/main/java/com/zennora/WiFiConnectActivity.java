/*
 * Shows the screen after a network was chosen: the mobile sign-up fragment or the connect
 * fragment, picked from the is_reg and login_type extras. For the "Free" login, the connect
 * fragment gets its username from the stored FreeWiFiUser's mobile number; any other login uses
 * the member login id from shared preferences. After sign-up, switch_fragments reads the stored
 * user back and replaces the sign-up fragment with the connect fragment.
 */
package com.zennora;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.obvarex.mypage.obj.FreeWiFiUser;
import com.obvarex.mypage.obj.InternalStorage;
import com.obvarex.mypage.utils.AlertsBoxFactory;
import com.obvarex.mypage.utils.Utils;
import com.fenvedex.internet.R;

import java.io.IOException;

@SuppressLint("NewApi")
public class WiFiConnectActivity extends FragmentActivity {

    FragmentTransaction ft;

    /**
     * Created once with the activity and reused by every add and replace below, so the arguments
     * set on connectWifiFragment are the latest ones given.
     */
    RegisterMobFreeWiFi_Fragment registerMobFreeWiFi_Fragment = new RegisterMobFreeWiFi_Fragment();
    ConnectWifiFragment connectWifiFragment = new ConnectWifiFragment();
    RelativeLayout rl_contentdata;

    String username = "";
    String login_type = "";
    String MemberLoginId = "";
    Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);

        rl_contentdata = (RelativeLayout) findViewById(R.id.contentdata);

        Intent i = getIntent();

        String shared_preferences_name = getString(R.string.shared_preferences_name);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(
                shared_preferences_name, MODE_PRIVATE);
        utils.setSharedPreferences(sharedPreferences);
        // Read once here; add_connect_free_wifi_Fragment uses this value for non-free logins.
        MemberLoginId = utils.getMemberLoginID();

        boolean is_reg = i.getBooleanExtra("is_reg", false);
        login_type = i.getStringExtra("login_type");

        // A recreated activity gets its screen back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        if (is_reg) {
            add_connect_free_wifi_Fragment();
        } else {
            add_Register_mobile_free_wifi_Fragment();
        }
    }

    /**
     * Adds the fragment rather than replacing it, so it relies on the container being empty, as on
     * the first onCreate.
     */
    public void add_Register_mobile_free_wifi_Fragment() {
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.contentdata, registerMobFreeWiFi_Fragment, "fragmentright");
        ft.commit();
    }

    public void add_connect_free_wifi_Fragment() {
        ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("login_type", login_type);
        // Only "Free" needs a stored user; a "register" login goes straight to the member id
        // branch.
        if (login_type.equalsIgnoreCase("Free")) {
            FreeWiFiUser p = null;
            try {
                p = (FreeWiFiUser) InternalStorage.readObject(WiFiConnectActivity.this, "free_user");
            } catch (ClassNotFoundException e) {
                Utils.log("Error", "is:" + e);
                e.printStackTrace();
            } catch (IOException e) {
                Utils.log("Error", "is:" + e);
                e.printStackTrace();
            }
            // No readable free user is stored, so the number is signed up again.
            if (p == null) {
                add_Register_mobile_free_wifi_Fragment();
                return;
            }
            username = p.getMobileNumber();
        } else {
            username = MemberLoginId;
        }
        bundle.putString("username", username);
        connectWifiFragment.setArguments(bundle);
        ft.add(R.id.contentdata, connectWifiFragment, "fragmentright");
        ft.commit();
    }

    /**
     * Reuses username and login_type from the fields, so username must already be set, as
     * switch_fragments does before calling it.
     */
    public void replace_reg_mob_fragment() {
        Utils.log("Replace", "Fragment");
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("login_type", login_type);
        connectWifiFragment.setArguments(bundle);
        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.contentdata, connectWifiFragment);
        // The replaced sign-up fragment goes on the back stack, but onBackPressed finishes the
        // activity, so Back leaves the screen instead of going back to sign-up.
        ft.addToBackStack(null);
        ft.commit();
    }

    public void switch_fragments() {
        FreeWiFiUser p = null;
        try {
            p = (FreeWiFiUser) InternalStorage.readObject(WiFiConnectActivity.this, "free_user");
        } catch (ClassNotFoundException e) {
            Utils.log("Error", "is:" + e);
            e.printStackTrace();
        } catch (IOException e) {
            Utils.log("Error", "is:" + e);
            e.printStackTrace();
        }
        // The free user could not be stored or read back; the sign-up stays for another try.
        if (p == null) {
            AlertsBoxFactory.showAlert("Please try again", this);
            return;
        }
        username = p.getMobileNumber();
        replace_reg_mob_fragment();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity at once, ignoring any fragment back stack.
        finish();
    }
}
