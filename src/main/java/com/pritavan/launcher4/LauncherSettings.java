/*
 * Builds the content URI through which the settings screens reach LauncherProvider, from its
 * authority plus a "/settings" path.
 */
package com.pritavan.launcher4;

import android.net.Uri;

/**
 * Addresses of the launcher's content provider.
 */
public class LauncherSettings {

    public static final class Settings {
        /** The settings provider, LauncherProvider. */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + LauncherProvider.AUTHORITY + "/settings");
    }
}
