package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ResideMenu side-menu library, which no registry serves: a panel laid over the
 * activity. openMenu shows it on the side asked for; a tap outside the panel closes it.
 */
public class ResideMenu extends FrameLayout {

	private final View panel;

	public ResideMenu(Context context) {
		super(context);
		setBackgroundColor(0x80000000);
		setVisibility(GONE);
		panel = new View(context);
		panel.setBackgroundColor(Color.WHITE);
		panel.setClickable(true);
		addView(panel);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
			}
		});
	}

	public void attachToActivity(Activity activity) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Direction 0 opens the panel on the left, 1 on the right. */
	public void openMenu(int direction) {
		int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		panel.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT,
				direction == 1 ? Gravity.RIGHT : Gravity.LEFT));
		setVisibility(VISIBLE);
	}
}
