/*
 * Turns the strings stored under the pref_ keys into typed values for drawing icons and labels,
 * falling back to defaults when a key is absent. A stored string that does not parse makes the
 * matching getter throw.
 */
package com.pritavan.launcher4;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Reads the icon settings that the settings screens store, as strings, in the default shared
 * preferences.
 */
public final class Utilities {

    public static int getPrefTextColor(Context context) {
        return Color.parseColor(getPref(context, "pref_allAppTextColor", "#ff000000"));
    }

    public static String getPrefIconFont(Context context) {
        return getPref(context, "pref_appIconFont", "sans-serif-light");
    }

    public static int getPrefTextSize(Context context) {
        return Integer.parseInt(getPref(context, "pref_appTextSize", "0"));
    }

    public static float getPrefIconSize(Context context) {
        return Float.parseFloat(getPref(context, "pref_appIconSize", "1.0"));
    }

    private static String getPref(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // applyDimension multiplies by the display density, so 48 dp at density 2.0 gives 96 px;
        // Math.round then rounds to the nearest whole px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
