/*
 * Shows a switch row whose state lives in the default shared preferences under a key chosen by the
 * switchUsage attribute. Usage "allAppSearchBox" maps to "pref_allAppSearchBox", and the other
 * three usages map the same way. Each binding restores the switch from that key, then attaches a
 * handler that writes the new state, calls the registered change listener with the preference
 * found under that key, and commits. setSwitchCheck lets callers set the most recently bound
 * switch.
 */
package com.pritavan.launcher4.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pritavan.launcher4.R;

public class MySwitchPreference extends SwitchPreference {
	/**
	 * Left null by the one-argument constructor; the others set it, and setSwitchChecked needs it
	 * to open shared preferences.
	 */
	private Context context;

	// 存在key
	String text = null;
	/**
	 * Must be set through switchUsage before the row is bound, because binding calls equals on it.
	 * A value outside the four usages leaves the switch unrestored and its toggles unsaved.
	 */
	String usage = null;
	/**
	 * Fallback used when the usage's key has no stored value.
	 */
	boolean mIsCheckedDefault = false;

	Drawable drawablecolor, drawableIcon;
	boolean misFirst = false;

	private View mView;

	/**
	 * Switch from the latest binding; setSwitchCheck acts on it and does nothing before the first
	 * binding.
	 */
	private SwitchButton mSwitchButton;

	public MySwitchPreference(Context context) {
		super(context);
	}

	public MySwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setLayoutResource(R.layout.switch_prefs);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchPrefs);

		text = ta.getString(R.styleable.SwitchPrefs_text);
		mIsCheckedDefault = ta.getBoolean(R.styleable.SwitchPrefs_defaultValue, false);
		misFirst = ta.getBoolean(R.styleable.SwitchPrefs_isfirst, false);
		drawablecolor = ta.getDrawable(R.styleable.SwitchPrefs_iconColor);
		drawableIcon = ta.getDrawable(R.styleable.SwitchPrefs_iconImage);
		usage = ta.getString(R.styleable.SwitchPrefs_switchUsage);

		ta.recycle();
	}

	private SharedPreferences sharedPrefs;

	/**
	 * Usage values; each one is stored under the same name with a "pref_" prefix.
	 */
	private static final String HIDE_SEARCH_BOX = "allAppSearchBox";
	private static final String ALL_APPSALPHA = "allAppsAlpha";
	private static final String APP_FORMATICON = "appFormatIcon";
	private static final String APP_ICONRADIUS = "appIconRadius";

	public MySwitchPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		setLayoutResource(R.layout.switch_prefs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchPrefs);

		text = ta.getString(R.styleable.SwitchPrefs_text);
		mIsCheckedDefault = ta.getBoolean(R.styleable.SwitchPrefs_defaultValue, false);
		misFirst = ta.getBoolean(R.styleable.SwitchPrefs_isfirst, false);
		drawablecolor = ta.getDrawable(R.styleable.SwitchPrefs_iconColor);
		drawableIcon = ta.getDrawable(R.styleable.SwitchPrefs_iconImage);
		usage = ta.getString(R.styleable.SwitchPrefs_switchUsage);
		ta.recycle();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MySwitchPreference(Context context, AttributeSet attrs,
			int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		this.context = context;
		setLayoutResource(R.layout.switch_prefs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchPrefs);

		text = ta.getString(R.styleable.SwitchPrefs_text);
		mIsCheckedDefault = ta.getBoolean(R.styleable.SwitchPrefs_defaultValue, false);
		misFirst = ta.getBoolean(R.styleable.SwitchPrefs_isfirst, false);
		drawablecolor = ta.getDrawable(R.styleable.SwitchPrefs_iconColor);
		drawableIcon = ta.getDrawable(R.styleable.SwitchPrefs_iconImage);
		usage = ta.getString(R.styleable.SwitchPrefs_switchUsage);

		ta.recycle();
	}

	private Preference.OnPreferenceChangeListener mListener;

	@Override
	public void setOnPreferenceChangeListener(
			Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
		mListener = onPreferenceChangeListener;
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		SwitchButton switchButton = view
				.findViewById(R.id.switch_prefs_sb);
		mSwitchButton = switchButton;
		// The state is restored before this binding's change handler is attached, so restoring it
		// does not run the handler below.
		setSwitchChecked(switchButton, usage);

		switchButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// sharedPrefs is assigned by setSwitchChecked just above, so after a
						// binding this check passes for every toggle.
						if (sharedPrefs != null) {
							SharedPreferences.Editor editor = sharedPrefs.edit();
							String Key = null;
							if (usage.equals(HIDE_SEARCH_BOX)) {
								editor.putBoolean(
										"pref_allAppSearchBox",
										isChecked);
								Key = "pref_allAppSearchBox";
							} else if (usage.equals(ALL_APPSALPHA)) {
								editor.putBoolean(
										"pref_allAppsAlpha",
										isChecked);
								Key = "pref_allAppsAlpha";
							} else if (usage.equals(APP_FORMATICON)) {
								editor.putBoolean(
										"pref_appFormatIcon",
										isChecked);
								Key = "pref_appFormatIcon";
							} else if (usage.equals(APP_ICONRADIUS)) {
								editor.putBoolean(
										"pref_appIconRadius",
										isChecked);
								Key = "pref_appIconRadius";
							}
							// The listener runs before commit, so shared preferences still return
							// the previous value at that moment; the listener gets the new state
							// as its argument.
							setListener(Key, isChecked);
							editor.commit();
						}
					}
				});
		TextView textView = view
				.findViewById(R.id.switch_prefs_text);
		textView.setTextColor(Color.BLACK);
		textView.setText(text);
	}

	/**
	 * Looks up the preference registered under Key and reports the new state to the listener
	 * stored by setOnPreferenceChangeListener, which must be set because it is called without a
	 * null check.
	 */
	private void setListener(String Key, boolean isChecked) {
		mListener.onPreferenceChange(getPreferenceManager().findPreference(Key), isChecked);
	}

	/**
	 * Also initialises sharedPrefs for the click handler. "allAppsAlpha" defaults to true whatever
	 * the attribute says.
	 */
	private void setSwitchChecked(SwitchButton switchButton, String usage) {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 如果是搜索框
		if (usage.equals(HIDE_SEARCH_BOX)) {
			switchButton.setChecked(sharedPrefs.getBoolean(
					"pref_allAppSearchBox", mIsCheckedDefault));
		} else if (usage.equals(ALL_APPSALPHA)) {
			switchButton.setChecked(sharedPrefs.getBoolean(
					"pref_allAppsAlpha", true));
		} else if (usage.equals(APP_FORMATICON)) {
			switchButton.setChecked(sharedPrefs.getBoolean(
					"pref_appFormatIcon", mIsCheckedDefault));
		} else if (usage.equals(APP_ICONRADIUS)) {
			switchButton.setChecked(sharedPrefs.getBoolean(
					"pref_appIconRadius", mIsCheckedDefault));
		}
	}

	/**
	 * Affects only the switch from the latest binding; the next binding reloads the state from
	 * shared preferences.
	 */
	public void setSwitchCheck(boolean isChecked) {
		if (mSwitchButton != null) {
			mSwitchButton.setChecked(isChecked);
		}
	}
}
