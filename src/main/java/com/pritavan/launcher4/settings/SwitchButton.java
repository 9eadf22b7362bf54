/*
 * Behaves exactly as Switch; the two-argument constructor passes the layout's attributes on and is
 * the one that layout inflation calls.
 */
package com.pritavan.launcher4.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off control of the settings screens; the framework's Switch draws it.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
