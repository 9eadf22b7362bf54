package com.pritavan.launcher4;

/**
 * The launcher's sizes.
 */
public class DeviceProfile {

    /** Base size of an icon's label, in dp. */
    public static float appIconTextSize = 13;
}
