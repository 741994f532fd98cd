package com.sollaVel.dslrcamera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The media scanner for tests: Robolectric's own never calls back, so this one answers each
 * scanned path at once with a content Uri made from it.
 */
@Implements(MediaScannerConnection.class)
public class MediaScannerShadow {

    static Uri uriOf(String path) {
        return Uri.parse("content://media/external/images/media/" + Uri.encode(path));
    }

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            callback.onScanCompleted(path, uriOf(path));
        }
    }
}
