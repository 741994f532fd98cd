package com.sollaVel.dslrcamera.helpers;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the analytics service that the screens report to. No analytics service is part of
 * this build, so it records nothing.
 */
public class AnalyticsHelper {
    public static void start(Context context, ViewGroup container) {
    }
}
