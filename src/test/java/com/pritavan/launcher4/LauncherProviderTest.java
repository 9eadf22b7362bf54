/*
 * Drives LauncherProvider.call through the application's content resolver and checks the default
 * preferences that SettingsActivityTest.prefs() reads.
 */
package com.pritavan.launcher4;

import static com.pritavan.launcher4.SettingsActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    /**
     * Calls made on this resolver reach the provider registered for LauncherProvider.AUTHORITY.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication()
            .getContentResolver();

    @Test
    public void callStoresBooleanAndTextColourSettings() {
        Bundle radius = new Bundle();
        radius.putBoolean("value", true);
        resolver.call(LauncherSettings.Settings.CONTENT_URI, "set_boolean_setting",
                "pref_appIconRadius", radius);
        Bundle colour = new Bundle();
        colour.putString("value", "#80000000");
        resolver.call(LauncherSettings.Settings.CONTENT_URI, "set_textcolor_setting",
                "pref_allAppTextColor", colour);
        // Both values are read at once, because the provider's commit() has already written them.
        assertTrue(prefs().getBoolean("pref_appIconRadius", false));
        assertEquals("#80000000", prefs().getString("pref_allAppTextColor", null));
    }

    @Test
    public void callWithAnyOtherMethodChangesNothing() {
        Bundle extras = new Bundle();
        extras.putBoolean("value", true);
        // An empty method name matches neither branch, so call() writes nothing.
        resolver.call(LauncherSettings.Settings.CONTENT_URI, "", "pref_appIconRadius", extras);
        // This holds only because each Robolectric test starts with empty preferences.
        assertTrue(prefs().getAll().isEmpty());
    }
}
