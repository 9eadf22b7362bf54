/*
 * Opens SettingsActivity the way a launcher would and checks its rows and their switch states. It
 * also checks what each switch toggle stores and sends to the provider, and the jump to icon
 * settings. Its static helpers startSettings, row and prefs, and the RecordingProvider, are shared
 * with the other test classes, which open the screens through them so every test follows the same
 * path.
 */
package com.pritavan.launcher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavan.launcher4.settings.IconSettingActivity;
import com.pritavan.launcher4.settings.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The manifest's provider, recording each call before it handles it. */
    public static class RecordingProvider extends LauncherProvider {
        public final List<String> calls = new ArrayList<>();

        /**
         * setupContentProvider creates this subclass and registers it under the real authority, so
         * resolver calls made by the app land here instead of on a plain LauncherProvider.
         */
        public static RecordingProvider install() {
            return Robolectric.setupContentProvider(RecordingProvider.class,
                    LauncherProvider.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Each call is recorded as "method arg value" before delegating, so the preference is
            // still written as it is in the app.
            calls.add(method + " " + arg + " " + extras.get("value"));
            return super.call(method, arg, extras);
        }
    }

    public static SharedPreferences prefs() {
        // These are the same default preferences that LauncherProvider and Utilities use.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the app as a launcher does, from the manifest's MAIN/LAUNCHER intent. */
    public static SettingsActivity startSettings() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry stops pointing at SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent)
                .setup().get();
        // Runs work queued on the main thread, so the list has its row views before the tests read
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String label(View row) {
        // Header rows are bare TextViews; switch rows hold their text in switch_prefs_text.
        TextView text = row instanceof TextView ? (TextView) row
                : (TextView) row.findViewById(R.id.switch_prefs_text);
        return text.getText().toString();
    }

    /** The row that the settings list shows with this text. */
    public static View row(SettingsActivity activity, int text) {
        ListView list = activity.getListView();
        // Only rows the ListView has laid out as children are searched, so a row that is off
        // screen raises the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label(list.getChildAt(i)).equals(activity.getString(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + activity.getString(text));
    }

    private static SwitchButton switchOf(SettingsActivity activity, int text) {
        return (SwitchButton) row(activity, text).findViewById(R.id.switch_prefs_sb);
    }

    /** Also the README's start command: prints the rows that the screen shows. */
    @Test
    public void startsFromTheLauncherIntentAndShowsTheRows() {
        SettingsActivity activity = startSettings();
        ListView list = activity.getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            SwitchButton switchButton = list.getChildAt(i)
                    .findViewById(R.id.switch_prefs_sb);
            rows.add(label(list.getChildAt(i)) + (switchButton == null ? ""
                    : switchButton.isChecked() ? " [on]" : " [off]"));
        }
        System.out.println(String.join("\n", rows));
        // Three plain rows come first, then the four switches in screen order; only Translucent
        // background starts on.
        assertEquals(Arrays.asList("General", "Icon settings", "All apps",
                "Hide the search box [off]", "Translucent background [on]",
                "Format icons [off]", "Rounded icons [off]"), rows);
        // The General header gets a solid colour background and white text, while the All apps row
        // has no plain colour background.
        TextView first = (TextView) row(activity, R.string.pref_general);
        assertEquals(0xFF34B4F0, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertFalse(row(activity, R.string.pref_all_apps).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void togglingEachSwitchStoresItsKeyAndTellsTheProvider() {
        RecordingProvider provider = RecordingProvider.install();
        // The flag is static and outlives a single test, so it is cleared before the clicks.
        SettingsActivity.mPreferenceChanged = false;
        SettingsActivity activity = startSettings();
        int[] rows = {R.string.all_apps_search_box, R.string.all_apps_alpha,
                R.string.app_icon_format, R.string.app_icon_radius};
        for (int row : rows) {
            // Each click flips one switch; the asserts below show that the change reaches
            // onPreferenceChange.
            switchOf(activity, row).performClick();
        }
        assertTrue(SettingsActivity.mPreferenceChanged);
        // Calls arrive in click order with the flipped values: the search box goes from off to
        // true, and the translucent background goes from on to false.
        assertEquals(Arrays.asList("set_boolean_setting pref_allAppSearchBox true",
                "set_boolean_setting pref_allAppsAlpha false",
                "set_boolean_setting pref_appFormatIcon true",
                "set_boolean_setting pref_appIconRadius true"), provider.calls);
        // The stored booleans match the flipped values, written by the provider and by the
        // framework alike.
        assertTrue(prefs().getBoolean("pref_allAppSearchBox", false));
        assertFalse(prefs().getBoolean("pref_allAppsAlpha", true));
        assertTrue(prefs().getBoolean("pref_appFormatIcon", false));
        assertTrue(prefs().getBoolean("pref_appIconRadius", false));
    }

    @Test
    public void switchesShowTheStoredStateWhenSettingsOpenAgain() {
        // These values are written before the screen opens, so the switches must take their state
        // from storage.
        prefs().edit().putBoolean("pref_allAppSearchBox", true)
                .putBoolean("pref_allAppsAlpha", false)
                .putBoolean("pref_appIconRadius", true).commit();
        SettingsActivity activity = startSettings();
        assertTrue(switchOf(activity, R.string.all_apps_search_box).isChecked());
        assertFalse(switchOf(activity, R.string.all_apps_alpha).isChecked());
        assertTrue(switchOf(activity, R.string.app_icon_radius).isChecked());
    }

    @Test
    public void tappingTheIconSettingsRowOpensIconSettings() {
        SettingsActivity.isIconSettingShown = false;
        SettingsActivity activity = startSettings();
        // Robolectric does not start the next activity; it records the intent, which is read
        // below.
        row(activity, R.string.app_icon_setting).performClick();
        assertTrue(SettingsActivity.isIconSettingShown);
        assertEquals(IconSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
