/*
 * Shows a settings list row with its own layout and a black title read from the custom text_list
 * attribute. The listUsage attribute decides what a tap does: for "iconSize" it raises
 * SettingsActivity.isIconSettingShown and starts IconSettingActivity, and for any other or missing
 * usage the tap does nothing. ShowListDialog builds a radio-button dialog from the entries and
 * values captured in the constructors, and writes the checked value through setValue.
 */
package com.pritavan.launcher4.settings;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritavan.launcher4.R;
import com.pritavan.launcher4.SettingsActivity;

// 为了条目的字体颜色设计的ListPreference
public class MyListPreference extends ListPreference {
	TextView textView;
	boolean mDefault = false;
	Drawable mIcon;
	Drawable mColor;
	String text;
	// 给标识化使用
	String useageStr;

	private static final String APP_TEXTCOLOR = "allAppTextColor";
	private static final String APP_TEXTSIZE = "appTextSize";
	private static final String APP_ICONSIZE = "appIconSize";
	Context context;
	/**
	 * Snapshots taken at construction; later setEntries or setEntryValues calls do not update
	 * them, and ShowListDialog reads these rather than the live arrays.
	 */
	private CharSequence[] mEntries;
	private CharSequence[] mEntryValues;
	private CharSequence mEntry;
	private Preference.OnPreferenceChangeListener mListenter;
	boolean misFirst = false;

	public MyListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		setLayoutResource(R.layout.list_prefs);

		// All three constructors read the same ListPrefs attributes; an attribute that is absent
		// leaves its field null.
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ListPrefs);
		mIcon = ta.getDrawable(R.styleable.ListPrefs_iconImage_list);
		mColor = ta.getDrawable(R.styleable.ListPrefs_iconColor_list);
		text = ta.getString(R.styleable.ListPrefs_text_list);
		useageStr = ta.getString(R.styleable.ListPrefs_listUsage);
		ta.recycle();

		mEntries = getEntries();
		mEntryValues = getEntryValues();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setLayoutResource(R.layout.list_prefs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ListPrefs);
		mIcon = ta.getDrawable(R.styleable.ListPrefs_iconImage_list);
		mColor = ta.getDrawable(R.styleable.ListPrefs_iconColor_list);
		text = ta.getString(R.styleable.ListPrefs_text_list);
		useageStr = ta.getString(R.styleable.ListPrefs_listUsage);
		ta.recycle();

		mEntries = getEntries();
		mEntryValues = getEntryValues();

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyListPreference(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(R.layout.list_prefs);
		this.context = context;

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ListPrefs);
		mIcon = ta.getDrawable(R.styleable.ListPrefs_iconImage_list);
		mColor = ta.getDrawable(R.styleable.ListPrefs_iconColor_list);
		text = ta.getString(R.styleable.ListPrefs_text_list);
		useageStr = ta.getString(R.styleable.ListPrefs_listUsage);
		ta.recycle();

		mEntries = getEntries();
		mEntryValues = getEntryValues();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// The shown title comes from the custom text_list attribute, not from the preference's
		// standard title.
		textView = view.findViewById(R.id.list_prefs_text);
		textView.setTextColor(Color.BLACK);
		textView.setText(text);
		// A click listener on the bound row makes the row handle taps itself, so a tap runs only
		// the handler below.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The null test placed after equals still works: "".equals(null) is false, so a
				// null usage passes the first test and stops at the second, while an empty usage
				// stops at the first.
				if (!"".equals(useageStr) && useageStr != null) {
					// 如果是图标设置
					if (useageStr.equals("iconSize")) {
						SettingsActivity.isIconSettingShown = true;
						// 跳转界面
						context.startActivity(new Intent(context,
								IconSettingActivity.class));
					}
				}
			}
		});

	}

	/**
	 * 显示对话框
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void ShowListDialog() {
		// The dialog is shown before its content is replaced, because AlertDialog installs its own
		// layout when first shown and would otherwise overwrite this one.
		final AlertDialog listDialog = new AlertDialog.Builder(context)
				.create();
		listDialog.show();
		Window window = listDialog.getWindow();
		window.setContentView(R.layout.list_prefs_dialog);

		TextView tvTitle = window.findViewById(R.id.listprefs_title);
		tvTitle.setText(text);
		final float density = context.getResources().getDisplayMetrics().density;

		RadioGroup rg = window.findViewById(R.id.listprefs_rg);

		RadioGroup.LayoutParams lps = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT,
				RadioGroup.LayoutParams.MATCH_PARENT);
		// density is cast to int before multiplying, so at density 2.75 the base margin is 2 * 7 =
		// 14 px. Left gets twice that, right eight times, and top and bottom once.
		int margins = (int) density * 7;
		lps.setMargins(margins * 2, margins, margins * 8, margins);
		for (int i = 0; i < mEntries.length; i++) {
			RadioButton rb = new RadioButton(context);
			// The button whose stored value equals the current value starts checked; if none
			// match, none is.
			if (mEntryValues[i].toString().equals(getValue())) {
				rb.setChecked(true);
			}
			rb.setButtonDrawable(null);
			rb.setButtonDrawable(R.drawable.setting_radiobutton);
			rb.setTextColor(Color.BLACK);
			rb.setTextSize(17);
			// Using the index as the view id lets the change listener map checkedId straight back
			// into mEntryValues.
			rb.setId(i);
			rb.setText(mEntries[i]);
			rg.addView(rb, lps);
		}

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Saves the value as soon as a button is checked; the dialog stays open until the
				// back view is tapped.
				setValue(mEntryValues[checkedId].toString());
			}
		});
		TextView back = window.findViewById(R.id.listprefs_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listDialog.dismiss();
			}
		});
	}

	/**
	 * Keeps its own reference to the listener as well as registering it with the superclass.
	 */
	@Override
	public void setOnPreferenceChangeListener(
			Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
		mListenter = onPreferenceChangeListener;
		super.setOnPreferenceChangeListener(onPreferenceChangeListener);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);
	}
}
