/*
 * Category header that, when its isFirst attribute is true, gets a colored background and extra
 * padding. If its view is a TextView, that text is also left-aligned, larger and white.
 */
package com.pritavan.launcher4.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pritavan.launcher4.R;

public class SPpreference extends PreferenceCategory {

	/**
	 * Read from Spreference_isFirst; false when absent, and always false with the one-argument
	 * constructor.
	 */
	boolean mIsFirst;

	public SPpreference(Context context) {
		super(context);
	}

	public SPpreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Spreference);
		mIsFirst = ta.getBoolean(R.styleable.Spreference_isFirst, false);
		ta.recycle();

	}

	public SPpreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Spreference);
		mIsFirst = ta.getBoolean(R.styleable.Spreference_isFirst, false);
		ta.recycle();
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		if (mIsFirst) {
			view.setBackgroundColor(Color.parseColor("#34B4F0"));
			view.setPadding(30, 60, 30, 60);
			// For a TextView, the padding below replaces the one set above, since both calls act
			// on the same view; all values are raw pixels.
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				tv.setGravity(Gravity.LEFT);
				tv.setTextSize(18);
				tv.setPadding(30, 40, 40, 40);
				tv.setTextColor(Color.WHITE);
			}
		}

	}
}
