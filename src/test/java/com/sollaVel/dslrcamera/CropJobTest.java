/*
 * Runs the capture-and-crop path in Robolectric. The home screen asks for storage permission, and
 * the camera screen sends an image-capture intent with a content Uri. The test writes the photo to
 * the cache file behind that Uri, and the returned result opens the crop screen. Ratio or rotate
 * buttons followed by Done start the editor and leave the crop in AppConstants.cropBitmap, whose
 * size is checked. One crop screen serves several Done presses, so each press starts from whatever
 * state the earlier buttons left.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.sollaVel.dslrcamera.DSLR.Activity.Crop2Activity;
import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.MainActivity;
import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.DSLR.Cameradata.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CropJobTest {

    /** FileProvider keeps its roots in a static cache, but each test has its own cache folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static map; clearing it before each test keeps a root
        // resolved in an earlier test from being reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Takes a photo of the given size from the home screen and returns the crop screen. */
    private Crop2Activity shoot(int width, int height) throws Exception {
        // setup runs the full start-up, which includes the storage permission request asserted
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        main.findViewById(R.id.btn_Camera).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // The camera screen starts this capture by itself at start-up; its EXTRA_OUTPUT must be a
        // content Uri rather than a file path.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content", ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        // The camera app writes the photo to the file behind EXTRA_OUTPUT.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(camera.getCacheDir(), "capture.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK makes the camera screen finish and start the crop screen with the written
        // photo.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        Intent crop = shadowOf(camera).getNextStartedActivity();
        return Robolectric.buildActivity(Crop2Activity.class, crop).setup().get();
    }

    /**
     * Buttons are clicked in the given order before Done; the result is read from the shared
     * static, not from the started intent.
     */
    private Bitmap done(Crop2Activity crop, int... buttons) {
        for (int button : buttons) {
            crop.findViewById(button).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(EditImageActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        return AppConstants.cropBitmap;
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void photoFromTheCameraIsCroppedForTheEditor() throws Exception {
        // The 320 px wide screen scales 1200x800 to 320x213; the crop starts square.
        Crop2Activity crop = shoot(1200, 800);
        assertSize(213, 213, done(crop));
    }

    @Test
    public void cancelledShotStartsNothing() {
        // Even when built with no intent, the camera screen starts its capture at once.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        // A cancelled capture finishes the screen without opening the crop screen.
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void cropFrameIsTheLargestCentredRectangleOfTheRatio() throws Exception {
        Crop2Activity wide = shoot(1200, 800);
        // On the 320x213 picture, 16:9 is bound by width: 320 x 320*9/16 = 180. 3:4 is bound by
        // height: 213*3/4 = 159.75, cut to 159. Free keeps the whole picture.
        assertSize(320, 180, done(wide, R.id.button16_9));
        assertSize(159, 213, done(wide, R.id.button3_4));
        assertSize(298, 213, done(wide, R.id.buttonCustom));
        assertSize(320, 213, done(wide, R.id.buttonFree));
        // A rotation turns the picture upright before the frame is fitted.
        assertSize(213, 284, done(wide, R.id.buttonRotateLeft, R.id.button3_4));
        // Rotated left, the picture is 213x320, so 3:4 gives 213 x 213*4/3 = 284, and Fit Image
        // then takes the whole rotated picture.
        assertSize(213, 320, done(wide, R.id.buttonFitImage));

        // 600x1200 is scaled to 320x640.
        Crop2Activity tall = shoot(600, 1200);
        // 9:16 on 320x640 is bound by width: 320*16/9 = 568.9, cut to 568.
        assertSize(320, 568, done(tall, R.id.button9_16));
        assertSize(320, 320, done(tall, R.id.button1_1));
        // After a right rotation the 640x320 picture makes 4:3 bound by height: 320*4/3 = 426.7,
        // cut to 426.
        assertSize(426, 320, done(tall, R.id.buttonRotateRight, R.id.button4_3));
    }
}
