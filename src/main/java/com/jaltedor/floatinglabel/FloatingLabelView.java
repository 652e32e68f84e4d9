/*
 * A View subclass whose three constructors only pass their arguments to View, so it can be created
 * from code, from layout XML, or with a default style attribute.
 */
package com.jaltedor.floatinglabel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's labelled field; LibActivity only declares it.
 */
public class FloatingLabelView extends View {

	public FloatingLabelView(Context context) {
		super(context);
	}

	public FloatingLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatingLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
