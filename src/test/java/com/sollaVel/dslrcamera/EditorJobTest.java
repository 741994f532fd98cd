/*
 * Checks the editor screen in Robolectric, with MediaScannerShadow answering scans at once. Next
 * saves the picture as a JPEG and opens the share screen, the share and home buttons start their
 * intents, and undo, redo and compare step through the pictures. openEditor is also the entry
 * point for the other tool tests, which reach their tools through the editor's buttons.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.SaveShare;
import com.sollaVel.dslrcamera.DSLR.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScannerShadow.class)
public class EditorJobTest {

    /**
     * The editor starts from AppConstants.cropBitmap, so it must be set before the activity is
     * built. A 200x120 picture of one colour lets any pixel, such as the centre (100, 60), stand
     * for the whole image.
     */
    static EditImageActivity openEditor(int color) {
        AppConstants.cropBitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        AppConstants.cropBitmap.eraseColor(color);
        return Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    private static Bitmap shown(EditImageActivity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_Original_Image)).getDrawable()).getBitmap();
    }

    /**
     * The snackbar appears through the main looper, so the looper's queue is run before the text
     * view is looked up in the window.
     */
    private static String snackbarText(EditImageActivity editor) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) editor.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void nextSavesTheJpegAndOpensTheShareScreen() {
        EditImageActivity editor = openEditor(Color.RED);
        editor.findViewById(R.id.editing_Next).performClick();

        // The saved file's path is read from AppConstants.savedImagePath.
        File saved = new File(AppConstants.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DSLR/Blur Camera"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        // Decoding the file proves it is a 200x120 image. Red need only exceed 240, since JPEG
        // compression may shift the solid red slightly.
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, file.getWidth());
        assertEquals(120, file.getHeight());
        assertTrue(Color.red(file.getPixel(100, 60)) > 240);

        // The share screen is built with the editor's intent and must show the very bitmap held in
        // AppConstants.editedBitmap.
        Intent next = shadowOf(editor).getNextStartedActivity();
        SaveShare share = Robolectric.buildActivity(SaveShare.class, next).setup().get();
        ImageView picture = (ImageView) share.findViewById(R.id.iv_Saved_Image);
        assertSame(AppConstants.editedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // Share wraps an ACTION_SEND intent in a chooser; its stream must equal the Uri that
        // MediaScannerShadow made for the saved path.
        share.findViewById(R.id.btn_Share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConstants.appName + " Created By : " + AppConstants.storeUrl, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MediaScannerShadow.uriOf(saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Home starts the launcher screen, named here by its class name.
        share.findViewById(R.id.btn_Home).performClick();
        assertEquals("com.sollaVel.dslrcamera.DSLR.Activity.MainActivity",
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undoAndRedoWalkTheStacks() {
        EditImageActivity editor = openEditor(Color.GREEN);
        // With only the opening picture on the stack, undo has nothing to step back to.
        editor.findViewById(R.id.undo).performClick();
        assertEquals("No Task to undo", snackbarText(editor));

        // A tool comes back with a new picture, which goes on the undo stack.
        editor.findViewById(R.id.lll_Effect).performClick();
        Intent tool = shadowOf(editor).getNextStartedActivityForResult().intent;
        Bitmap edited = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        EditImageActivity.currentBitmap = edited;
        // Even with RESULT_CANCELED, the editor takes currentBitmap, shows it and pushes it, which
        // makes two entries.
        shadowOf(editor).receiveResult(tool, android.app.Activity.RESULT_CANCELED, null);
        assertSame(edited, shown(editor));
        assertEquals(2, EditImageActivity.undoStack.size());

        // Undo returns to the opening picture, redo brings back the tool's picture, and a second
        // redo finds nothing left.
        editor.findViewById(R.id.undo).performClick();
        assertSame(AppConstants.cropBitmap, shown(editor));
        editor.findViewById(R.id.redo).performClick();
        assertSame(edited, shown(editor));
        editor.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", snackbarText(editor));

        View compare = editor.findViewById(R.id.iv_CompareImage);
        assertEquals(View.GONE, compare.getVisibility());
        // A touch-down on the compare button shows the hidden compare view, which holds a picture.
        editor.findViewById(R.id.iv_Compare).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, compare.getVisibility());
        assertNotNull(((ImageView) compare).getDrawable());
    }
}
