/*
 * Static fields that screens use to pass state to one another: the cropped and edited bitmaps, the
 * path of the last saved image, and the folder names used to build that path. Other fields hold
 * store, blog and server addresses, app identifiers and pending text.
 */
package com.sollaVel.dslrcamera.DSLR;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppConstants {
    public static Bitmap cropBitmap;
    public static Bitmap editedBitmap;

    public static String savedImagePath;
    /**
     * Joined under the external storage root to form the folder where EditImageActivity writes its
     * JPEGs.
     */
    public static String appFolder = "DSLR";
    public static String albumFolder = "Blur Camera";


    public static ArrayList recentItems = new ArrayList();
    public static ArrayList colorTemps = new ArrayList();


    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.sollaVel.dslrcamera";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=com.sollaVel.dslrcamera";
    public static String blogUrl = "http://blog.example";
    public static String appName = "DSLR Camera";


    //Gcm Setting
    public static String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public static String serverUrl = "http://server.example/service/storeGCM/app";
    public static String appId = "YOUR_APP_ID";


    public static String pendingText = "";
    public static String pendingTitle = "";
}
