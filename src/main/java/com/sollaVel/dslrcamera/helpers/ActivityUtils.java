package com.sollaVel.dslrcamera.helpers;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad-banner service: the screens hand it their container to show a banner in.
 * No ad service is part of this build, so it shows nothing.
 */
public class ActivityUtils {
    public static void setup(Context context, ViewGroup container) {
    }
}
