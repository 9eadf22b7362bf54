package com.pritavan.launcher4;

import android.content.res.Resources;

/**
 * The home screen's values that the settings screens read.
 */
public class Launcher {

    /** The display's width in px. */
    public static int phoneWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
