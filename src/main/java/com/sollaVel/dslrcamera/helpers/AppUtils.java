package com.sollaVel.dslrcamera.helpers;

import android.content.Context;

/**
 * Stand-in for the start-up of the ad and analytics services. Neither is part of this build, so
 * there is nothing to start.
 */
public class AppUtils {
    public static void init(Context context) {
    }
}
