/*
 * Shows the activity_main layout as this activity's content on creation, after the superclass
 * setup that Android requires to run first.
 */
package com.jaltedor.floatinglabel;

import android.app.Activity;
import android.os.Bundle;

public class LibActivity extends Activity {

	FloatingLabelView label1;
	FloatingLabelView label2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

	}

}
