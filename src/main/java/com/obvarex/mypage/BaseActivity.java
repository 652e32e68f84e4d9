package com.obvarex.mypage;

import android.app.Activity;
import android.os.Bundle;

import com.obvarex.mypage.utils.AlertsBoxFactory;
import com.obvarex.mypage.utils.FinishEvent;
import com.obvarex.mypage.utils.Utils;
import com.special.ResideMenu.ResideMenu;
import com.squareup.otto.Subscribe;

import all.interface_.IError;

/**
 * Base of the member screens: the error display, the side menu, and closing on a FinishEvent that
 * names the screen's class.
 */
public class BaseActivity extends Activity implements IError {

	protected IError iError;

	/**
	 * Otto only finds @Subscribe on the registered object's own class, so the subscriber is this
	 * object rather than the activity's subclass.
	 */
	private final Object finishListener = new Object() {
		@Subscribe
		public void onFinishEvent(FinishEvent event) {
			if (BaseActivity.this.getClass().getSimpleName().equals(event.getName())) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getEventBus().register(finishListener);
		Utils.resideMenu = new ResideMenu(this);
		Utils.resideMenu.attachToActivity(this);
	}

	@Override
	protected void onDestroy() {
		BaseApplication.getEventBus().unregister(finishListener);
		super.onDestroy();
	}

	@Override
	public void display() {
		AlertsBoxFactory.showAlert("Please try again", this);
	}
}
