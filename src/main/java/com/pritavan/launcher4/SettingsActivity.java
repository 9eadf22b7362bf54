/*
 * Builds the main settings list from launcher_preferences and hooks every switch in it, including
 * switches in nested groups, to one change listener. That listener forwards each new switch value
 * to LauncherProvider as a set_boolean_setting call keyed by the preference key. Two static flags
 * carry state to other screens for as long as the process lives.
 */
package com.pritavan.launcher4;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.pritavan.launcher4.settings.MySwitchPreference;

/**
 * Settings screen: shows launcher_preferences and tells the settings provider of each switch
 * change.
 */
public class SettingsActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {

    /** Set when any setting changes, so the launcher knows to reload. */
    public static boolean mPreferenceChanged = false;
    /** True while IconSettingActivity is open. */
    public static boolean isIconSettingShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_preferences);
        // This must follow addPreferencesFromResource, since the walk reads the screen that call
        // builds.
        setSwitchListener(getPreferenceScreen());
    }

    private void setSwitchListener(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof MySwitchPreference) {
                preference.setOnPreferenceChangeListener(this);
            } else if (preference instanceof PreferenceGroup) {
                // Recursion reaches switches inside categories; other leaf preferences get no
                // listener.
                setSwitchListener((PreferenceGroup) preference);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        mPreferenceChanged = true;
        Bundle extras = new Bundle();
        extras.putBoolean("value", (Boolean) newValue);
        getContentResolver().call(LauncherSettings.Settings.CONTENT_URI,
                "set_boolean_setting", preference.getKey(), extras);
        // Returning true lets the framework also persist the value under the same key.
        return true;
    }
}
