/*
 * Lets the user tune how launcher icons look (icon scale, label size, label colour, label font and
 * rounded corners) against a wallpaper-backed preview of three icons. onCreate runs init, which
 * finds the views, sizes the previews from the stored scale in initIconSize, sets both seek bars
 * and labels from stored values in initBar, and only then attaches the seek bar listeners. Every
 * change is written straight to the default SharedPreferences with commit and sets the static
 * SettingsActivity.mPreferenceChanged flag. Colour and corner changes are also pushed to the
 * launcher settings content provider through onPreferenceChanged. The colour and font rows open
 * IconTextDialog with the current choice preselected from mTextColorPos and mTextFontPos.
 */
package com.pritavan.launcher4.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavan.launcher4.DeviceProfile;
import com.pritavan.launcher4.LauncherSettings;
import com.pritavan.launcher4.R;
import com.pritavan.launcher4.SettingsActivity;
import com.pritavan.launcher4.Utilities;

/**
 * 图标设置
 *
 */
public class IconSettingActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Unscaled layout height and width of the preview icon, captured once in initIconSize so that
     * each slider move scales from the base size instead of compounding on the last result.
     */
    private float mHeight;
    private float mWidth;
    private ImageView imageView;
    private ImageView iv_one;
    private ImageView iv_two;
    /**
     * The single LayoutParams object shared by all three preview icons; changing it and assigning
     * it again resizes them together.
     */
    private ViewGroup.LayoutParams ps;
    private TextView tv_text;
    private TextView tv_textone;
    private TextView tv_texttwo;
    private TextView tv_iconFont;
    private TextView tv_iconTextColor;
    private SeekBar mTextBar, mSizeBar;
    private SwitchButton switchButton;
    /**
     * Dialog preselection indices set by the setDefault helpers from the stored colour and font;
     * they stay 0 when the stored value matched none of the known entries.
     */
    private int mTextColorPos = 0;
    private int mTextFontPos = 0;
    private SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_setting_layout);
        init();
    }

    private void init() {
        // The wallpaper fills the background so the preview looks like the home screen.
        RelativeLayout Rlayout = findViewById(R.id.rl_backgrond);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        Rlayout.setBackground(wallpaperDrawable);
        FrameLayout frameLayout = findViewById(R.id.fl_whitebackground);
        frameLayout.getLayoutParams();
        
        RelativeLayout rl_textcolor = findViewById(R.id.rl_textcolor);
        rl_textcolor.setOnClickListener(this);
        RelativeLayout rl_textfont = findViewById(R.id.rl_textfont);
        rl_textfont.setOnClickListener(this);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        tv_iconFont = findViewById(R.id.tv_iconTextFont_default);
        tv_iconFont.setTypeface(Typeface.create(
                sharedPrefs.getString("pref_appIconFont",
                        "sans-serif-light"), Typeface.NORMAL));
        tv_iconTextColor = findViewById(R.id.tv_iconTextColor_default);
        tv_text = findViewById(R.id.tv_setting_fortext);
        tv_textone = findViewById(R.id.tv_setting_fortextone);
        tv_texttwo = findViewById(R.id.tv_setting_fortexttwo);
        tv_text.setTextColor(Utilities.getPrefTextColor(this));
        tv_textone.setTextColor(Utilities.getPrefTextColor(this));
        tv_texttwo.setTextColor(Utilities.getPrefTextColor(this));
        imageView = findViewById(R.id.iv_text);
        iv_one = findViewById(R.id.iv_textone);
        iv_two = findViewById(R.id.iv_texttwo);
        mTextBar = findViewById(R.id.seekBar_iconText);
        mSizeBar = findViewById(R.id.seekBar_iconSize);
        switchButton = findViewById(R.id.switch_icon_radius);

        // The switch state is restored before its listener is attached, so restoring it neither
        // writes back nor notifies the provider.
        switchButton.setChecked(sharedPrefs.getBoolean("pref_appIconRadius", false));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onPreferenceChanged("pref_appIconRadius", isChecked);
                SettingsActivity.mPreferenceChanged = true;
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putBoolean("pref_appIconRadius", isChecked);
                editor.commit();
            }
        });

        // initIconSize must run before initBar so that mWidth and mHeight hold the base size. The
        // listeners are attached last so that the setProgress calls in initBar do not write
        // preferences or raise the changed flag.
        initIconSize();
        initBar();
        mTextBar.setOnSeekBarChangeListener(this);
        mSizeBar.setOnSeekBarChangeListener(this);
    }
	
	
	private void initBar(){
		int defaultColor = Utilities.getPrefTextColor(this);
		String defaultFont = Utilities.getPrefIconFont(this);
		
		tv_text.setTextColor(defaultColor);
		tv_textone.setTextColor(defaultColor);
		tv_texttwo.setTextColor(defaultColor);
		
		setDefaultColorText(defaultColor);
		setDefaultFont(defaultFont);
		
		int defaultTextSize = Utilities.getPrefTextSize(this);
		setDefaultTextSize(defaultTextSize);
		
		// A stored text size of 5 is the top setting. Otherwise the stored offset runs from -3 to
		// 2, and adding 3 maps it back to progress 0..5; for example, a stored 1 gives progress 4.
		if(defaultTextSize==5){
			mTextBar.setProgress(mSizeBar.getMax());
		}else{
			mTextBar.setProgress(defaultTextSize+3);
		}
		
		
		float defaultSize = Utilities.getPrefIconSize(this);
		
		if(defaultSize==5){
			mSizeBar.setProgress(mSizeBar.getMax());
		}else{
			// Stored scales follow scale = (progress*5+85)/100; for example, 0.95 gives j = 94,
			// and (94 - 84)/5 = 2.
			int j = (int) (defaultSize*100);
			
			// 84 rather than 85 absorbs float truncation of the stored scale
			mSizeBar.setProgress((j-84)/5);
		}
		
		
	}

	private void setDefaultTextSize(int defaultTextSize) {
		
		Log.i("TAG", "defaultTextSize="+defaultTextSize);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		// The label size is the device base label size in dp plus the stored offset, converted to
		// pixels because setTextSize is then given COMPLEX_UNIT_PX.
		float font = DeviceProfile.appIconTextSize + defaultTextSize;
		int pxFromDp = Utilities.pxFromDp(font, dm);
		
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
		tv_textone.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
		tv_texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
		
	
	}

	/**
	 * Maps a stored ARGB colour to its dialog index (4 white, 3 translucent white, 2 translucent
	 * black, 1 black) and its label; any other colour leaves both unchanged.
	 */
	private void setDefaultColorText(int defaultColor) {
		if(defaultColor == Color.parseColor("#FFFFFFFF")){
			tv_iconTextColor.setText(getResources().getString(R.string.white));
			mTextColorPos = 4;
		}else if(defaultColor == Color.parseColor("#70FFFFFF")){
			tv_iconTextColor.setText(getResources().getString(R.string.translucent_white));
			mTextColorPos = 3;
		}else if(defaultColor == Color.parseColor("#80000000")){
			mTextColorPos = 2;
			tv_iconTextColor.setText(getResources().getString(R.string.translucent_black));
		}else if(defaultColor == Color.parseColor("#ff000000")){
			tv_iconTextColor.setText(getResources().getString(R.string.black_default));
			mTextColorPos = 1;
		}
		
	}

	/**
	 * Each known family gets a dialog index and a label. Any other family leaves the index and
	 * label as they were, but it is still applied to the three preview labels.
	 */
	private void setDefaultFont(String defaultFont) {
		if(defaultFont.equals("sans-serif-light")){
			mTextFontPos = 4;
			tv_iconFont.setText("Light");
			tv_iconFont.setTypeface(Typeface.create("sans-serif-light",
                    Typeface.NORMAL));
		}else if(defaultFont.equals("sans-serif-condensed")){
			mTextFontPos = 3;
			tv_iconFont.setText("Condensed");
			tv_iconFont.setTypeface(Typeface.create("sans-serif-condensed",
                    Typeface.NORMAL));
		}else if(defaultFont.equals("sans-serif-thin")){
			tv_iconFont.setText("Thin");
			 tv_iconFont.setTypeface(Typeface.create("sans-serif-thin",
	                    Typeface.NORMAL));
			mTextFontPos = 2;
			
		}
	      tv_text.setTypeface(Typeface.create(defaultFont, Typeface.NORMAL));
	      tv_textone.setTypeface(Typeface.create(defaultFont, Typeface.NORMAL));
	      tv_texttwo.setTypeface(Typeface.create(defaultFont, Typeface.NORMAL));
	      
		
	}
	
	/**
	 * String counterpart used by the dialog callback. The match is exact and case-sensitive, so
	 * black must arrive as lowercase "#ff000000".
	 */
	private void setDefaultColorText(String defaultColorStr) {
		if(defaultColorStr.equals("#FFFFFFFF")){
			tv_iconTextColor.setText(getResources().getString(R.string.white));
			mTextColorPos = 4;
		}else if(defaultColorStr.equals("#70FFFFFF")){
			tv_iconTextColor.setText(getResources().getString(R.string.translucent_white));
			mTextColorPos = 3;
		}else if(defaultColorStr.equals("#80000000")){
			mTextColorPos = 2;
			tv_iconTextColor.setText(getResources().getString(R.string.translucent_black));
		}else if(defaultColorStr.equals("#ff000000")){
			tv_iconTextColor.setText(getResources().getString(R.string.black_default));
			mTextColorPos = 1;
		}
		
	}

	/**
	 * Scales the icon's layout size by the stored factor (a 100 px base with factor 0.9 becomes 90
	 * px) and hands the same params object to all three previews.
	 */
	private void initIconSize() {
		float defaultIconSize = Utilities.getPrefIconSize(this);
		ViewGroup.LayoutParams mlp = imageView.getLayoutParams();
		mHeight = mlp.height;
		mWidth = mlp.width;
		mlp.height = (int) (mlp.height * defaultIconSize);
		mlp.width = (int) (mlp.width * defaultIconSize);

		imageView.setLayoutParams(mlp);
		iv_one.setLayoutParams(mlp);
		iv_two.setLayoutParams(mlp);
		ps = imageView.getLayoutParams();
	}

	/**
	 * Every call sets the changed flag and commits, even when the text branch writes nothing.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		SettingsActivity.mPreferenceChanged = true;
		SharedPreferences.Editor editor = sharedPrefs.edit();
		switch (seekBar.getId()) {
		case R.id.seekBar_iconSize:
			if (progress < seekBar.getMax()) {
				// Each step adds 5 percent to a base of 85; for example, progress 3 gives t = 100
				// and stores "1.0". The top step skips this formula and jumps to 1.5.
				int t = progress * 5 + 85;
				ps.width = (int) (t * mWidth / 100.0);
				ps.height = (int) (t * mHeight / 100.0);
				imageView.setLayoutParams(ps);
				iv_one.setLayoutParams(ps);
				iv_two.setLayoutParams(ps);

				editor.putString("pref_appIconSize", t/100.0 + "");
			}

			if (progress == seekBar.getMax()) {
				ps.width = (int) (1.5 * mWidth);
				ps.height = (int) (1.5 * mHeight);
				imageView.setLayoutParams(ps);
				iv_one.setLayoutParams(ps);
				iv_two.setLayoutParams(ps);

				editor.putString("pref_appIconSize", 1.5+"");
			}
			
			editor.commit();
			break;

		case R.id.seekBar_iconText:
	        DisplayMetrics dm = getResources().getDisplayMetrics();
	        
			// Progress 0..5 becomes an offset of -3..2 from the base label size, so progress 4
			// adds 1 dp; every higher position stores 5.
			if (progress < 6) {
				
				// With a base size of 0, neither the preview nor the preference changes.
				if(DeviceProfile.appIconTextSize != 0){
					float font = DeviceProfile.appIconTextSize + progress - 3;
					int pxFromDp = Utilities.pxFromDp(font, dm);
					tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
					tv_textone.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
					tv_texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);

					editor.putString("pref_appTextSize", progress - 3 + "");
				}
				
			}else{
				if(DeviceProfile.appIconTextSize != 0){
					float font = DeviceProfile.appIconTextSize + 5;
				    int pxFromDp = Utilities.pxFromDp(font, dm);
					tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
					tv_textone.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);
					tv_texttwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxFromDp);

					editor.putString("pref_appTextSize", 5 + "");
				}
				
			}
			editor.commit();
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_textcolor:
			// The dialog opens on the current colour index. Its callback updates the label,
			// previews, preference and provider before dismissing.
			IconTextDialog.Builder builder = new IconTextDialog.Builder(this);
			builder.setDefault(mTextColorPos);
			builder.setIconTextColorChangeListener(new IconTextDialog.IconTextColorChangedListener() {
						@Override
						public void onTextColorChanged(String s, Dialog d) {
							setDefaultColorText(s);

							SettingsActivity.mPreferenceChanged = true;
							SharedPreferences.Editor editor = sharedPrefs.edit();
							tv_text.setTextColor(Color.parseColor(s));

							tv_textone.setTextColor(Color.parseColor(s));

							tv_texttwo.setTextColor(Color.parseColor(s));

							editor.putString("pref_allAppTextColor", s);
							onPreferenceChanged("pref_allAppTextColor", s);
							editor.commit();
							d.dismiss();
						}
					});
			builder.create().show();
			break;
		case R.id.rl_textfont:
			// isFontCreated switches the same dialog to the font list. A font choice only writes
			// the preference and the flag, with no provider call.
			IconTextDialog.Builder fontBuilder = new IconTextDialog.Builder(this);
			fontBuilder.isFontCreated(true);
			fontBuilder.setDefault(mTextFontPos);
			fontBuilder.setIconTextFontChangeListener(new IconTextDialog.IconTextFontChangedListener() {
						@Override
						public void onTextFontChanged(String s, Dialog d) {
							setDefaultFont(s);
							SettingsActivity.mPreferenceChanged = true;
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putString("pref_appIconFont",
									s);
							editor.commit();
							d.dismiss();
						}
					});
			fontBuilder.create().show();
			break;
		}

	}

    /**
     * Forwards a change to the launcher settings provider through ContentResolver.call, passing
     * the key as the argument and the value in extras under "value". Only the colour and corner
     * keys get a method name; any other key is sent with an empty method and no value.
     */
    private void onPreferenceChanged(String key, Object newValue) {
        Bundle extras = new Bundle();
        String callMethod = "";

        if (key.equals("pref_allAppTextColor")) {
            callMethod = "set_textcolor_setting";
            extras.putString("value", (String)newValue);
        } else if (key.equals("pref_appIconRadius")) {
            callMethod = "set_boolean_setting";
            extras.putBoolean("value", (Boolean)newValue);
        }

        ContentResolver resolver = getContentResolver();
        resolver.call(LauncherSettings.Settings.CONTENT_URI, callMethod, key, extras);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears SettingsActivity's shown flag when this screen is destroyed.
		SettingsActivity.isIconSettingShown = false;
	}

}
