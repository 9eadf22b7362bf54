/*
 * Lets WallpaperManager calls run under Robolectric: @Implements binds this class to it, and every
 * getDrawable call returns a new solid grey drawable.
 */
package com.pritavan.launcher4;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the device's wallpaper: Robolectric 4.18.1's own WallpaperManager shadow
 * cannot load on SDK 35, so this one replaces it and hands out a plain grey drawable.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        // IconSettingActivityTest expects Color.GRAY behind the icon settings screen.
        return new ColorDrawable(Color.GRAY);
    }
}
