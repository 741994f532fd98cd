/*
 * Robolectric test of the text tool. It opens the editor on a black picture, starts TextActivity
 * from the intent that the editor's text button sends, and drives the add-text dialog by view id.
 * The fields text and dialog are shared by the helpers, so open() must run before openDialog(),
 * and openDialog() before click, enter or preview. One test styles two texts, places them and
 * checks the exported bitmap. The other checks that every tool waits for text, and that speech
 * input fills the preview.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.TextActivity;
import com.sollaVel.dslrcamera.DSLR.text.FontProvider;
import com.sollaVel.dslrcamera.DSLR.text.StickerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
    /**
     * Set by open(); the activity whose fl_Text frame collects the placed texts.
     */
    private TextActivity text;
    /**
     * Replaced on each openDialog(), so click, enter and preview always act on the latest add-text
     * dialog.
     */
    private Dialog dialog;

    /**
     * The editor starts the text screen for a result, so the captured intent is replayed into
     * buildActivity, giving TextActivity the same extras the editor sent.
     */
    private void open() {
        EditImageActivity editor = EditorJobTest.openEditor(Color.BLACK);
        editor.findViewById(R.id.lll_text).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        text = Robolectric.buildActivity(TextActivity.class, started).setup().get();
    }

    /**
     * getLatestDialog picks the dialog that ll_Add_Text just showed; idling the main looper runs
     * its posted work before any of its views are read.
     */
    private void openDialog() {
        text.findViewById(R.id.ll_Add_Text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Opens the entry field, types the words and confirms them, which is the only way the tools
     * below get text to work on.
     */
    private void enter(String words) {
        click(R.id.iv_Enter_text);
        ((EditText) dialog.findViewById(R.id.ET_text)).setText(words);
        click(R.id.iv_done);
    }

    private TextView preview() {
        return (TextView) dialog.findViewById(R.id.TV_Text);
    }

    @Test
    public void styledTextIsPlacedOnThePicture() {
        open();
        openDialog();
        enter("Hello");
        assertEquals("Hello", preview().getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.CV_TEXT).getVisibility());

        click(R.id.iv_size);
        ((SeekBar) dialog.findViewById(R.id.sizeseekBar)).setProgress(40);
        click(R.id.iv_DoneSize);
        // The seek bar's progress of 40 is expected to become the preview's text size; the
        // half-unit tolerance absorbs float rounding.
        assertEquals(40f, preview().getTextSize(), 0.5f);

        // Twelve swatches; the fifth is green.
        click(R.id.iv_color);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // In the picker's content, child 0 is the colour edit text and child 1 is the swatch row.
        // With 12 swatches, index 4 has hue 360*4/12 = 120 degrees at full saturation and value,
        // which is 0xFF00FF00.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(4).performClick();
        // The positive button reparses the edit text, which the swatch tap set to #FF00FF00, so
        // the colour handed on stays green.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, preview().getCurrentTextColor());

        click(R.id.iv_style);
        ((GridView) dialog.findViewById(R.id.grid_font)).performItemClick(null, 5, 5);
        assertEquals(FontProvider.font5(text), preview().getTypeface());

        click(R.id.iv_gradiont);
        click(R.id.btn);
        assertNotNull(preview().getPaint().getShader());
        ((RadioGroup) dialog.findViewById(R.id.rg)).check(R.id.rb_emboss);
        click(R.id.iv_textblur);
        ((RadioGroup) dialog.findViewById(R.id.rediogroupblur)).check(R.id.rb_outer);
        // The last mask chosen is the one left on the paint: outer blur picked after emboss leaves
        // a BlurMaskFilter.
        assertTrue(preview().getPaint().getMaskFilter() instanceof BlurMaskFilter);
        click(R.id.final_done);

        openDialog();
        enter("World");
        click(R.id.final_done);
        ViewGroup placed = (ViewGroup) text.findViewById(R.id.fl_Text);
        // Each final_done that has text adds one child to fl_Text, so the two texts give two
        // children.
        assertEquals(2, placed.getChildCount());
        // Lets layout and posted work finish, so the touch below lands on a measured sticker.
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the first text shows its controls alone.
        StickerView first = (StickerView) placed.getChildAt(0);
        StickerJobTest.touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        StickerJobTest.touch(first, MotionEvent.ACTION_UP, 5, 5);
        // A foreground marks the selected sticker; the second text must have none.
        assertNotNull(first.getForeground());
        assertNull(placed.getChildAt(1).getForeground());

        // text_Next finishes the screen and writes the result into
        // EditImageActivity.currentBitmap. The selection foreground is cleared first, so the
        // controls are not drawn into it.
        text.findViewById(R.id.text_Next).performClick();
        assertTrue(text.isFinishing());
        assertNull(first.getForeground());
        int width = EditImageActivity.currentBitmap.getWidth();
        int height = EditImageActivity.currentBitmap.getHeight();
        int[] pixels = new int[width * height];
        EditImageActivity.currentBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The picture was opened on a black background, so any non-black pixel comes from drawn
        // text. 200 x 120 gives 24000 pixels, and more than 100 changed ones shows the texts were
        // drawn.
        int drawn = 0;
        for (int pixel : pixels) {
            drawn += pixel != Color.BLACK ? 1 : 0;
        }
        assertEquals(200 * 120, pixels.length);
        assertTrue(drawn > 100);
    }

    @Test
    public void toolsWaitForText() {
        open();
        openDialog();
        click(R.id.iv_Enter_text);
        click(R.id.iv_done);
        // Confirming an empty entry sets an error on the field instead of filling the preview.
        assertEquals("Please Enter Text", ((EditText) dialog.findViewById(R.id.ET_text)).getError().toString());

        click(R.id.iv_size);
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is attached to the dialog's window, so it is looked up in that decor view.
        TextView snackbar = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Text Is Not Found, Please Insert Text First.", snackbar.getText().toString());
        click(R.id.iv_color);
        click(R.id.iv_style);
        click(R.id.iv_gradiont);
        click(R.id.iv_textblur);
        // With no text, none of the tool panels opens, and 162 confirms that no colour picker was
        // shown.
        for (int panel : new int[]{R.id.llSizeSeek, R.id.grid_font, R.id.gradient, R.id.Blurtextdata}) {
            assertEquals(View.GONE, dialog.findViewById(panel).getVisibility());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.final_done);
        // final_done with no text places nothing.
        assertEquals(0, ((ViewGroup) text.findViewById(R.id.fl_Text)).getChildCount());

        // No speech recognizer on this device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.iv_Mic);
        assertEquals(text.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());

        // A recognizer's answer fills the preview; a cancelled one leaves it empty.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        click(R.id.iv_Mic);
        Intent speech = shadowOf(text).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // A cancelled result with null data must leave the preview untouched.
        shadowOf(text).receiveResult(speech, Activity.RESULT_CANCELED, null);
        assertEquals("", preview().getText().toString());
        ArrayList<String> words = new ArrayList<>(Arrays.asList("Spoken words", "Spoken word"));
        // Only the first entry of EXTRA_RESULTS is expected to reach the preview.
        shadowOf(text).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
        assertEquals("Spoken words", preview().getText().toString());
        // Once spoken text is present, the size tool opens its panel.
        click(R.id.iv_size);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llSizeSeek).getVisibility());
        // Emboss, like blur, draws on the software layer.
        ((RadioGroup) dialog.findViewById(R.id.rg)).check(R.id.rb_emboss);
        assertEquals(View.LAYER_TYPE_SOFTWARE, preview().getLayerType());
    }
}
