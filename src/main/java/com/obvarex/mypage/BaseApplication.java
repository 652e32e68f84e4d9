package com.obvarex.mypage;

import android.app.Application;

import com.squareup.otto.Bus;

public class BaseApplication extends Application {

	private static Bus eventBus;

	/** The one event bus the screens use to close each other. */
	public static Bus getEventBus() {
		if (eventBus == null) {
			eventBus = new Bus();
		}
		return eventBus;
	}
}
