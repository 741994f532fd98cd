/*
 * Drives the adjust tool from the editor in Robolectric. A solid-colour picture is opened, and the
 * adjust screen is started with the intent the editor sent. Sliders are then moved, and the shown
 * or returned pixel is checked channel by channel. The intent kept in started is fed back to the
 * editor, which then takes the picture left in EditImageActivity.currentBitmap onto its undo stack
 * and shows it.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sollaVel.dslrcamera.DSLR.Activity.AdjustActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustJobTest {
    private EditImageActivity editor;
    private Intent started;

    /**
     * The editor and its start-for-result intent are kept in fields, because the first test must
     * return its result to that same editor with that same intent.
     */
    private AdjustActivity open(int color) {
        editor = EditorJobTest.openEditor(color);
        editor.findViewById(R.id.lll_adjust).performClick();
        started = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AdjustActivity.class, started).setup().get();
    }

    private static void slide(Activity activity, int bar, int progress) {
        ((SeekBar) activity.findViewById(bar)).setProgress(progress);
    }

    /**
     * Reads pixel (100, 60), the centre of the 200x120 picture that openEditor fills with one
     * colour, so one pixel stands for the whole image.
     */
    private static int shown(Activity activity) {
        ImageView picture = (ImageView) activity.findViewById(R.id.adjust_iv_Original_Image);
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(100, 60);
    }

    /**
     * Each channel may be off by up to 3, which absorbs rounding such as 150 * 250 / 255 = 147.06.
     */
    private static void assertColor(int red, int green, int blue, int pixel) {
        assertEquals("red", red, Color.red(pixel), 3);
        assertEquals("green", green, Color.green(pixel), 3);
        assertEquals("blue", blue, Color.blue(pixel), 3);
    }

    @Test
    public void nextHandsTheTintedPictureToTheEditor() {
        AdjustActivity adjust = open(Color.rgb(200, 80, 40));
        adjust.findViewById(R.id.lll_Temp).performClick();
        assertEquals(View.VISIBLE, adjust.findViewById(R.id.ll_Temp_Panel).getVisibility());
        assertEquals(View.GONE, adjust.findViewById(R.id.ll_Hue_Panel).getVisibility());
        // The coolest preset, 161, 183, 255.
        slide(adjust, R.id.tempbar, 0);
        // The expected pixel is each channel scaled by the preset over 255: 200*161/255 = 126,
        // 80*183/255 = 57, 40*255/255 = 40.
        adjust.findViewById(R.id.adjust_Next).performClick();

        assertTrue(adjust.isFinishing());
        Bitmap result = EditImageActivity.currentBitmap;
        assertColor(126, 57, 40, result.getPixel(100, 60));
        // After RESULT_OK arrives with the same intent, the stack holds the opening picture plus
        // this one, and the editor shows the very bitmap left in currentBitmap.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(2, EditImageActivity.undoStack.size());
        ImageView picture = (ImageView) editor.findViewById(R.id.iv_Original_Image);
        assertSame(result, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void slidersFollowTheMatrixRules() {
        AdjustActivity adjust = open(Color.rgb(150, 100, 50));
        // At their neutral values hue, saturation and vibrance keep the colours, the glow pass
        // scales them by 250/255, and the lightness offset is added to every channel.
        slide(adjust, R.id.lightbar, 300);
        // The glow turns 150, 100, 50 into 147, 98, 49, and lightbar 300 adds 100, giving 247,
        // 198, 150 within tolerance; so 200 is the neutral position.
        assertColor(247, 198, 150, shown(adjust));
        slide(adjust, R.id.lightbar, 100);
        // Lightbar 100 subtracts 100: red gives 147 - 100 = 47, while green and blue fall below 0
        // and are clamped to 0.
        assertColor(47, 0, 0, shown(adjust));
        slide(adjust, R.id.lightbar, 200);
        // Each colour bar stays in its own channel; vibrance at its minimum leaves grey.
        slide(adjust, R.id.redbar, 400);
        // With lightness back at 200 the picture is 147, 98, 50, and redbar 400 leaves it
        // unchanged.
        assertColor(147, 98, 50, shown(adjust));
        slide(adjust, R.id.Vibrancebar, 0);
        assertColor(107, 107, 107, shown(adjust));
        // Vibrance 1 is neutral, as the identity check on adjustSaturation(..., 1) at the end
        // confirms.
        slide(adjust, R.id.Vibrancebar, 1);

        slide(adjust, R.id.redbar, 0);
        // Redbar 0 clears only the red channel.
        assertColor(0, 98, 50, shown(adjust));
        slide(adjust, R.id.satbar, 0);
        int grey = shown(adjust);
        // Saturation 0 applied to 0, 98, 50 must bring green and blue within 8 of each other.
        assertEquals(Color.green(grey), Color.blue(grey), 8);

        // Hue turns at most half a circle either way.
        ColorMatrix clamped = new ColorMatrix();
        ColorMatrix halfTurn = new ColorMatrix();
        // An angle of -225 gives the same matrix as -180, so angles beyond a half turn are
        // clamped.
        adjust.adjustHue(clamped, -225);
        adjust.adjustHue(halfTurn, -180);
        assertArrayEquals(halfTurn.getArray(), clamped.getArray(), 0f);
        ColorMatrix vibrance = new ColorMatrix();
        adjust.adjustSaturation(vibrance, 1);
        assertArrayEquals(new ColorMatrix().getArray(), vibrance.getArray(), 1e-6f);
    }
}
