package com.obvarex.mypage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.special.ResideMenu.ResideMenu;

public class Utils {

	/** True while the screens are hosted by the launch pager, false once SelectWiFiActivity opens. */
	public static boolean FROM_LAUNCH;
	public static String Last_Class_Name;
	/** The side menu of the last screen created (BaseActivity attaches one to each). */
	public static ResideMenu resideMenu;

	SharedPreferences sharedPreferences;

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	public String getMemberId() {
		return sharedPreferences.getString("MemberId", "");
	}

	public String getMemberLoginID() {
		return sharedPreferences.getString("MemberLoginID", "");
	}
}
