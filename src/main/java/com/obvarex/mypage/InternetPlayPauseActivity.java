/*
 * Shows whether the member's internet is active or paused and lets them toggle it through a SOAP
 * call. On creation the activity loads the member's login id from shared preferences and runs
 * PlayPause_Internet_task with Action "Select" to query the current state. Each later tap on the
 * status image runs the task again with whatever Action the last reply set. onPostExecute reads
 * the reply to set the texts, the image and the next Action, so Action is state shared by the
 * activity and every task run. is_activity_running, kept by onResume and onPause, gates the error
 * display.
 */
package com.obvarex.mypage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvarex.mypage.SOAP.PlayPauseInternetSOAP;
import com.obvarex.mypage.utils.FinishEvent;
import com.obvarex.mypage.utils.Utils;
import com.obvarex.widgets.PlayPauseDrawable;
import com.obvarex.widgets.ProgressHUD;
import com.fenvedex.internet.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;

public class InternetPlayPauseActivity extends BaseActivity{
	
	LinearLayout linnhome,linnprofile,linnnotification,linnhelp;
	ImageView iv_internet_status;
	TextView tv_internet_status,tv_message;
	PlayPauseDrawable mPlayPauseDrawable;
	
	Utils utils = new Utils();
	long memberid;
	String memberloginid;
	/**
	 * Holds the request sent on the next task run. It starts as "Select", which only queries. It
	 * becomes "Pause" after an active reply and "Play" after a paused reply, and it flips after
	 * each successful toggle.
	 */
	String Action = "Select";
	/**
	 * Set true in onResume and false in onPause; onPostExecute and onCancel check it before
	 * touching dialogs.
	 */
	boolean is_activity_running;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internet_play_pause);
		
		// Registers this activity as the handler whose display() onPostExecute calls when a reply
		// is empty or not "ok".
		iError = this;
		 linnhome = (LinearLayout)findViewById(R.id.inn_banner_home);
		 linnprofile = (LinearLayout)findViewById(R.id.inn_banner_profile);
		 linnnotification = (LinearLayout)findViewById(R.id.inn_banner_notification);
		 linnhelp = (LinearLayout)findViewById(R.id.inn_banner_help);
		
		ImageView ivMenuDrawer;
		
		ivMenuDrawer=(ImageView) findViewById(R.id.ivMenuDrawer);
		ivMenuDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.resideMenu.openMenu(0);

			}
		});
		iv_internet_status = (ImageView) findViewById(R.id.iv_internet_status);
		tv_internet_status = (TextView) findViewById(R.id.tv_internet_status);
		tv_message = (TextView) findViewById(R.id.tv_message);
		
		// The animated drawable is built only on API 14 and up; on older versions onPostExecute
		// swaps static play and pause images instead. Any exception from construction is
		// swallowed, leaving the field as it was.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				mPlayPauseDrawable = new PlayPauseDrawable(60,0xFFF58634,Color.WHITE,300);
				iv_internet_status.setImageDrawable(mPlayPauseDrawable);

			} catch (IllegalArgumentException e) {
			} catch (Exception e) {
			}
		}
		
		
		String packageName = this.getString(R.string.shared_preferences_name);
		SharedPreferences preferences = this.getApplicationContext().getSharedPreferences(packageName, Context.MODE_PRIVATE);
		utils.setSharedPreferences(preferences);

		// Long.parseLong throws NumberFormatException if the stored member id is not numeric,
		// which would end onCreate here.
		memberid = Long.parseLong(utils.getMemberId());
		memberloginid = utils.getMemberLoginID();
		
		// On API 11 and up the task runs on the thread pool rather than the serial default
		// executor. The null String only fills the varargs, which doInBackground never reads.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			 new PlayPause_Internet_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
		} else {
			 new PlayPause_Internet_task().execute();
		}
			
		
		
		// Every tap starts a fresh task instance, because an AsyncTask can run only once; the
		// Action it sends is whatever the previous reply left.
		iv_internet_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					 new PlayPause_Internet_task().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null);
				} else {
					 new PlayPause_Internet_task().execute();
				}
			}
		});
		
		// Each banner button finishes this screen, opens its target with a slide animation, and
		// posts FinishEvent names on the bus so screens listening for them close. Home posts only
		// "Complaints" because it opens IONHome itself.
		linnhome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(InternetPlayPauseActivity.this,IONHome.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				BaseApplication.getEventBus().post(new FinishEvent("Complaints"));
				
			}
		});
		
		linnprofile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(InternetPlayPauseActivity.this,Profile.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				BaseApplication.getEventBus().post(new FinishEvent("Complaints"));
				BaseApplication.getEventBus().post(new FinishEvent("IONHome"));				
			}
		});
		
		linnnotification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(InternetPlayPauseActivity.this,NotificationListActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				BaseApplication.getEventBus().post(new FinishEvent("Complaints"));
				BaseApplication.getEventBus().post(new FinishEvent("IONHome"));
				
			}
		});
		
		// Looks up the same view already stored in linnhelp during the first lookups.
		linnhelp = (LinearLayout)findViewById(R.id.inn_banner_help);
		linnhelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent i = new Intent(InternetPlayPauseActivity.this,HelpActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				BaseApplication.getEventBus().post(new FinishEvent("Complaints"));
				BaseApplication.getEventBus().post(new FinishEvent("IONHome"));				
			}
		});		
		


	}
	
	/**
	 * Runs one play/pause SOAP request off the UI thread, then updates the UI and Action from the
	 * reply; it also acts as the cancel listener for its progress dialog.
	 */
	public class PlayPause_Internet_task extends AsyncTask<String, Void, Void> implements DialogInterface.OnCancelListener
	{
		ProgressHUD mProgressHUD;
		/**
		 * Both strings start empty, so if the SOAP call throws, onPostExecute sees length 0 and
		 * takes the error branch.
		 */
		String get_play_pause_result = "";
		String get_play_pause_response = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background work starts, with this task passed as
			// its cancel listener.
			mProgressHUD = ProgressHUD.show(InternetPlayPauseActivity.this, getString(R.string.app_please_wait_label), true, false, this);
			
		}
		
		@Override
		protected Void doInBackground(String... params) {
	
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(getString(R.string.shared_preferences_renewal), Context.MODE_PRIVATE);
			// Area code comes from a separate preferences file and falls back to "0" when it was
			// never stored.
			String AreaCode = prefs.getString("AreaCode", "0");
			
			Utils.log("Action", "is"+Action);
			PlayPauseInternetSOAP playPauseInternetSOAP = new PlayPauseInternetSOAP(getString(R.string.WSDL_TARGET_NAMESPACE), getString(R.string.SOAP_URL), getString(R.string.METHOD_PLAY_PAUSE_INTERNET));
			// Every exception is caught and only printed, so a failed call leaves the result and
			// response strings as they were.
			try {
				get_play_pause_result = playPauseInternetSOAP.play_pause_internet(memberloginid, Action, AreaCode);
				get_play_pause_response = playPauseInternetSOAP.getResponse();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (SocketException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			mProgressHUD.dismiss();
			
			// Three nested checks: the result is non-empty, it equals "ok" ignoring case, and the
			// response is non-empty. Failing any of them shows the error, but only while the
			// activity is in the foreground.
			if(get_play_pause_result != null && get_play_pause_result.length() > 0){
				if(get_play_pause_result.equalsIgnoreCase("ok")){
					if(get_play_pause_response != null && get_play_pause_response.length() > 0){
						
						Utils.log("PlayPauseInternet Response", "is"+get_play_pause_response);
						
						Utils.log("Android",	"Version: 14");
						
						// For a Select, the response code picks the screen. For example, "1" shows
						// the active state with the pause icon and sets Action to "Pause", so the
						// next tap sends "Pause".
						if(Action.equalsIgnoreCase("Select")){
							
							// "0" hides the image and the message and leaves Action as "Select",
							// so no toggle is offered.
							if (get_play_pause_response.equalsIgnoreCase("0")) {
								
								tv_internet_status.setText("Your package currently is in Deactive state");
								iv_internet_status.setVisibility(View.GONE);
								tv_message.setVisibility(View.GONE);
								
							}
							
							if(get_play_pause_response.equalsIgnoreCase("1")){
								
								Action = "Pause";
								
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									iv_internet_status.setVisibility(View.VISIBLE);
									tv_message.setVisibility(View.VISIBLE);
									tv_internet_status.setText("Your Internet currently is in Active state");
									tv_message.setText("Click Above to Pause internet");
									mPlayPauseDrawable.animatePause();
								}else {	
									
									tv_internet_status.setText("Your Internet currently is in Active state");
									tv_message.setText("Click Above to Pause internet");
									iv_internet_status.setImageResource(R.drawable.pause);
								}
								
							}
							
							// "3" shows the paused state with the play icon and sets Action to
							// "Play", so the next tap resumes.
							if(get_play_pause_response.equalsIgnoreCase("3")){
								
								Action = "Play";	
								
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									iv_internet_status.setVisibility(View.VISIBLE);
									tv_message.setVisibility(View.VISIBLE);
									tv_message.setText("Click Above to Resume internet");
									tv_internet_status.setText("Your Internet currently is in Pause state");
									mPlayPauseDrawable.animatePlay();
								}else {
									tv_message.setText("");
									tv_message.setVisibility(View.VISIBLE);
									tv_internet_status.setText("Your Internet currently is in Pause state");
									tv_message.setText("Click Above to Resume internet");
									iv_internet_status.setImageResource(R.drawable.play);
								}
								
							}
							
						}else{
							
							// For a toggle, the reply only has to be non-empty and is not
							// inspected further; the UI assumes the sent Action took effect. For
							// example, sending "Play" shows the active state and sets Action to
							// "Pause".
							if (Action.equalsIgnoreCase("Play")) {
								
								
								Action = "Pause";
								
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									iv_internet_status.setVisibility(View.VISIBLE);
									tv_message.setVisibility(View.VISIBLE);
									tv_internet_status.setText("Your Internet currently is in Active state");
									tv_message.setText("Click Above to Pause internet");
									mPlayPauseDrawable.animatePause();
								}else {	
									
									tv_internet_status.setText("Your Internet currently is in Active state");
									tv_message.setText("Click Above to Pause internet");
									iv_internet_status.setImageResource(R.drawable.pause);
								}
								
							}else if (Action.equalsIgnoreCase("Pause")) {
								
								
								Action = "Play";	
								
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
									iv_internet_status.setVisibility(View.VISIBLE);
									tv_message.setVisibility(View.VISIBLE);
									tv_message.setText("Click Above to Resume internet");
									tv_internet_status.setText("Your Internet currently is in Pause state");
									mPlayPauseDrawable.animatePlay();
								}else {
									tv_message.setText("");
									tv_message.setVisibility(View.VISIBLE);
									tv_internet_status.setText("Your Internet currently is in Pause state");
									tv_message.setText("Click Above to Resume internet");
									iv_internet_status.setImageResource(R.drawable.play);
								}
								
							}
						}

					}else{
						// The error shows only while the activity is in the foreground, so a reply
						// arriving after onPause changes nothing on screen.
						if (is_activity_running){
							iError.display();
						}
					}						
				}else{
					if (is_activity_running){
						iError.display();
					}
				}
			}else{
				if (is_activity_running){
					iError.display();
				}
			}	
		}
		
		@Override
		public void onCancel(DialogInterface dialog) {
			if (is_activity_running){
				mProgressHUD.dismiss();
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		is_activity_running = true;
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause so that replies arriving during or after pausing skip the
		// error display.
		is_activity_running = false;
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		finish();
	}	
}
