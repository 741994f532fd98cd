/*
 * Checks the home screen's gallery of saved photos in Robolectric. The JPEGs in DSLR/Blur Camera
 * on external storage are listed, and each row's share and delete buttons open a confirmation
 * dialog. The list follows deletions and reloads on resume, and MediaScannerShadow supplies the
 * content Uri used for sharing.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.sollaVel.dslrcamera.DSLR.Activity.MainActivity;
import com.sollaVel.dslrcamera.DSLR.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScannerShadow.class)
public class GalleryJobTest {
    private ListView list;

    /**
     * Writes a 40x30 JPEG into the folder the editor saves to. The names follow a date-and-time
     * form, and the later name is expected first in the list.
     */
    private static File save(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DSLR/Blur Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The main looper is idled before the row is read and again after the dialog answer, so
     * pending work, including the chosen action, has run.
     */
    private void press(int row, int button, int answer) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(row).findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedPhotosAreListedSharedAndDeleted() throws Exception {
        File older = save("20261201_090000.jpeg");
        File newer = save("20261202_090000.jpeg");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        list = (ListView) main.findViewById(R.id.lv_Gallery);
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 holds the newer file: NEGATIVE keeps it, while POSITIVE deletes it and drops its
        // row.
        press(0, R.id.imgDelete, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        press(0, R.id.imgDelete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, list.getAdapter().getCount());

        press(0, R.id.imgShare, DialogInterface.BUTTON_POSITIVE);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaScannerShadow.uriOf(older.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());
        assertEquals(AppConstants.appName + " Created By : " + AppConstants.storeUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        // Deleting the last photo empties the list and shows a toast.
        press(0, R.id.imgDelete, DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());

        // A photo saved meanwhile shows when the home screen comes back.
        save("20261203_090000.jpeg");
        // Pausing and resuming reloads the folder, so the file saved in between appears.
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
    }
}
