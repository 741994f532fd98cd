/*
 * Lets the user adjust a shared bitmap with sliders for hue, saturation, vibrance, brightness,
 * contrast, glow, RGB, lightness and colour temperature, then hands the result back through
 * EditImageActivity.currentBitmap. Every slider except temperature runs a four-stage chain of
 * colour filters that starts again from the untouched input on each change. Each stage draws into
 * a new bitmap held in a field that the next stage reads: baseBitmap to tonedBitmap to
 * sourceBitmap to glowBitmap to finalBitmap, which the image view shows. Temperature is a colour
 * filter on the image view itself, so it layers over whatever the chain last produced. Next
 * captures the whole frame as the new current bitmap, temperature included; Back asks for
 * confirmation and leaves without writing anything.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.DSLR.View.ColorTemp;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

/**
 * Serves as the click listener for Back, Next and the nine tool buttons. Slider settings are not
 * copied into fields up front; each render reads them straight from the SeekBars.
 */
public class AdjustActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the 4x5 identity colour matrix. applyRgbFilter overwrites its three offset entries
     * (indexes 4, 9 and 14) with the lightness value on every call, so after the first render it
     * holds the last lightness offset rather than a pure identity.
     */
    public float[] identityMatrix;
    /**
     * Taken from EditImageActivity.currentBitmap in onCreate. Its pixel size sets the frame size,
     * and it is what the view shows until the first slider change.
     */
    private Bitmap originalBitmap;
    /**
     * Same object as originalBitmap. The chain reads it but never replaces it, so every render
     * starts from the unedited pixels and repeated slider moves don't compound.
     */
    private Bitmap baseBitmap;
    /**
     * Output of the last stage and the bitmap shown in imageView; it is rebuilt on every render.
     */
    private Bitmap finalBitmap;
    /**
     * Output of the brightness and contrast stage and the input of the glow stage.
     */
    private Bitmap sourceBitmap;
    /**
     * Output of the glow stage and the input of the RGB and lightness stage; it is null until the
     * first render.
     */
    private Bitmap glowBitmap;
    /**
     * Output of the hue, saturation and vibrance stage and the input of the contrast stage.
     */
    private Bitmap tonedBitmap;
    private LinearLayout huePanel;
    private LinearLayout saturationPanel;
    private LinearLayout brightnessPanel;
    private LinearLayout contrastPanel;
    private LinearLayout tempPanel;
    private LinearLayout glowPanel;
    private LinearLayout lightnessPanel;
    private LinearLayout vibrancePanel;
    private LinearLayout rgbPanel;
    private ImageView backButton;
    private ImageView nextButton;
    private ImageView imageView;
    /**
     * Overlay showing the bitmap this activity started from; it is visible only while the compare
     * button is held.
     */
    private ImageView compareImage;
    private ImageView compareButton;
    private LinearLayout hueButton;
    private LinearLayout rgbButton;
    private LinearLayout saturationButton;
    private LinearLayout brightnessButton;
    private LinearLayout contrastButton;
    private LinearLayout tempButton;
    private LinearLayout glowButton;
    private LinearLayout lightnessButton;
    private LinearLayout vibranceButton;
    private SeekBar hueBar;
    private SeekBar saturationBar;
    private SeekBar brightnessBar;
    private SeekBar contrastBar;
    private HorizontalScrollView footerScroll;
    private FrameLayout mainFrame;
    /**
     * Container of the tool panels; it slides up each time a tool button is tapped.
     */
    private FrameLayout listPanelFrame;
    private SeekBar tempBar;
    private SeekBar glowBar;
    private SeekBar lightnessBar;
    private SeekBar vibranceBar;
    private SeekBar redBar;
    private SeekBar greenBar;
    private SeekBar blueBar;
    private ImageView hueIcon;
    private TextView hueLabel;
    private ImageView saturationIcon;
    private TextView saturationLabel;
    private ImageView brightnessIcon;
    private TextView brightnessLabel;
    private ImageView contrastIcon;
    private TextView contrastLabel;
    private ImageView tempIcon;
    private TextView tempLabel;
    private ImageView glowIcon;
    private TextView glowLabel;
    private ImageView lightnessIcon;
    private TextView lightnessLabel;
    private ImageView vibranceIcon;
    private TextView vibranceLabel;
    private ImageView rgbIcon;
    private TextView rgbLabel;
    /**
     * Last temperature matrix, rebuilt by applyTempFilter and set on imageView as a view-level
     * filter.
     */
    private ColorMatrix tempMatrix;
    private ColorMatrix saturationMatrix;
    private ColorMatrix contrastMatrix;

    /**
     * Preset index last picked by the temperature bar, in the range 0..36.
     */
    private int tempIndex;
    /**
     * Raw RGB bar progress, 0..512. It is stored before the clamp to 255 that applyRgbFilter
     * applies when packing.
     */
    private int redValue;
    private int greenValue;
    private int blueValue;

    /**
     * Sets up only identityMatrix; views and bitmaps are bound later, in onCreate.
     */
    public AdjustActivity() {
        this.identityMatrix = new float[]{
                1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        };
    }

    /**
     * Hue bar runs 0..450 around a centre of 225, which applySaturationHue turns into -225..225
     * degrees. adjustHue clamps that to ±180, so the outer 45 steps at each end all give the same
     * result. The listener is attached after setProgress, so setting the default doesn't trigger a
     * render.
     */
    private void initHueControls() {
        this.huePanel = ((LinearLayout) findViewById(R.id.ll_Hue_Panel));
        this.hueBar = ((SeekBar) findViewById(R.id.huebar));
        this.hueBar.setMax(450);
        this.hueBar.setProgress(225);
        this.hueBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Hides all nine tool panels so onClick can then show exactly one. Every panel field must be
     * bound first, or this throws NullPointerException.
     */
    private void hidePanels() {
        this.huePanel.setVisibility(View.GONE);
        this.saturationPanel.setVisibility(View.GONE);
        this.brightnessPanel.setVisibility(View.GONE);
        this.contrastPanel.setVisibility(View.GONE);
        this.tempPanel.setVisibility(View.GONE);
        this.glowPanel.setVisibility(View.GONE);
        this.lightnessPanel.setVisibility(View.GONE);
        this.vibrancePanel.setVisibility(View.GONE);
        this.rgbPanel.setVisibility(View.GONE);
    }

    /**
     * Returns every tool icon and label to white. onClick calls this before tinting the chosen
     * tool, and onCreate calls it once so all tools start white.
     */
    private void resetTintColors() {
        this.rgbIcon.setColorFilter(getResources().getColor(R.color.white));
        this.hueIcon.setColorFilter(getResources().getColor(R.color.white));
        this.saturationIcon.setColorFilter(getResources().getColor(R.color.white));
        this.brightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        this.contrastIcon.setColorFilter(getResources().getColor(R.color.white));
        this.tempIcon.setColorFilter(getResources().getColor(R.color.white));
        this.glowIcon.setColorFilter(getResources().getColor(R.color.white));
        this.vibranceIcon.setColorFilter(getResources().getColor(R.color.white));
        this.lightnessIcon.setColorFilter(getResources().getColor(R.color.white));
        this.hueLabel.setTextColor(getResources().getColor(R.color.white));
        this.rgbLabel.setTextColor(getResources().getColor(R.color.white));
        this.saturationLabel.setTextColor(getResources().getColor(R.color.white));
        this.brightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
        this.tempLabel.setTextColor(getResources().getColor(R.color.white));
        this.glowLabel.setTextColor(getResources().getColor(R.color.white));
        this.lightnessLabel.setTextColor(getResources().getColor(R.color.white));
        this.vibranceLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The four stages must run in this order: each reads the field the previous one wrote
     * (tonedBitmap, sourceBitmap, glowBitmap). Moving applyRgbFilter first would hit a null
     * glowBitmap on the first render.
     */
    private void applyAllFilters() {
        applySaturationHue();
        applyContrast();
        applyGlow();
        applyRgbFilter();
    }

    /**
     * Last stage. It multiplies each channel by its RGB bar, adds the lightness offset, and puts
     * the result on screen.
     */
    private void applyRgbFilter() {
        // Lightness bar is 0..400 with a default of 200, giving an offset of -200..200 in 0..255
        // channel units; progress 250 adds 50 to each of R, G and B.
        float lightness = this.lightnessBar.getProgress() - 200;
        // Writes the same offset into the red, green and blue rows of the shared matrix; the alpha
        // row (indexes 15..19) stays as set in the constructor.
        this.identityMatrix[4] = lightness;
        this.identityMatrix[9] = lightness;
        this.identityMatrix[14] = lightness;
        this.redValue = this.redBar.getProgress();
        this.greenValue = this.greenBar.getProgress();
        this.blueValue = this.blueBar.getProgress();
        // Packs the bars into an opaque ARGB int on top of Color.BLACK, 0xFF000000. At the
        // defaults of 255 each this gives 0xFFFFFFFF, a white multiplier that leaves colours as
        // they are. A channel holds one byte, so a bar above 255 counts as 255.
        int multiplier = Color.BLACK + 256 * (256 * Math.min(255, this.redValue)) + 256 * Math.min(255, this.greenValue) + Math.min(255, this.blueValue);
        // Uses glowBitmap's size and config, so it relies on applyGlow having written glowBitmap
        // earlier in the same pass.
        Bitmap tintedBitmap = Bitmap.createBitmap(this.glowBitmap.getWidth(), this.glowBitmap.getHeight(), this.glowBitmap.getConfig());
        Canvas canvas = new Canvas(tintedBitmap);
        Paint paint = new Paint();
        // Each channel is multiplied by the matching channel of multiplier divided by 255, then
        // the add colour is added and the result clamped to 0..255. The add colour 1 is 0x000001,
        // so it lifts only blue, by one step.
        paint.setColorFilter(new LightingColorFilter(multiplier, 1));
        canvas.drawBitmap(this.glowBitmap, 0.0F, 0.0F, paint);

        // This second pass draws through identityMatrix, whose offsets add the lightness bar's
        // value (-200..200) to R, G and B, into finalBitmap.
        this.finalBitmap = Bitmap.createBitmap(this.glowBitmap.getWidth(), this.glowBitmap.getHeight(), this.glowBitmap.getConfig());

        canvas = new Canvas(this.finalBitmap);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(this.identityMatrix)));
        canvas.drawBitmap(tintedBitmap, 0.0F, 0.0F, paint);
        // Replaces only the bitmap. Any temperature filter already set on imageView stays and is
        // applied over the new pixels.
        imageView.setImageBitmap(finalBitmap);
    }

    /**
     * Scales R, G and B by (250 + glow bar) / 255 and leaves alpha alone. The bar runs 0..50, so
     * the factor goes from 250/255 ≈ 0.98 at the default to 300/255 ≈ 1.18 at the top, with
     * results clamped to 255.
     */
    private void applyGlow() {
        int glow = 250 + this.glowBar.getProgress();

        ColorMatrix glowMatrix = new ColorMatrix();
        glowMatrix.set(new float[]{
                glow / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, glow / 255.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, glow / 255.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        // Scratch bitmap that receives the scaled pixels.
        Bitmap scaledBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(scaledBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
        canvas.drawBitmap(this.sourceBitmap, 0.0F, 0.0F, paint);

        // The second draw uses an empty ColorMatrix, which is the identity, so glowBitmap receives
        // an unchanged copy of the scaled pixels.
        this.glowBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        canvas = new Canvas(this.glowBitmap);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
        canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, paint);
    }

    /**
     * Builds a gain-plus-offset matrix. Brightness bar 0..130 minus 65 gives an offset of -65..65,
     * and contrast bar 0..100 gives a gain of 1..2, so the defaults (65 and 0) leave pixels
     * unchanged. The gain scales each channel about zero: contrast 50 with brightness 75 gives 1.5
     * and +10, turning a channel of 100 into 160.
     */
    private void applyContrast() {
        float brightness = this.brightnessBar.getProgress() - 65;
        float gain = 1.0F + this.contrastBar.getProgress() / 100.0F;
        this.contrastMatrix = new ColorMatrix(new float[]{
                gain, 0.0F, 0.0F, 0.0F, brightness,
                0.0F, gain, 0.0F, 0.0F, brightness,
                0.0F, 0.0F, gain, 0.0F, brightness,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });

        Bitmap contrastBitmap = Bitmap.createBitmap(this.tonedBitmap.getWidth(), this.tonedBitmap.getHeight(), this.tonedBitmap.getConfig());
        Canvas canvas = new Canvas(contrastBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.contrastMatrix));
        canvas.drawBitmap(this.tonedBitmap, 0.0F, 0.0F, paint);

        // Copies contrastBitmap through an identity matrix into sourceBitmap, which the glow stage
        // reads next.
        this.sourceBitmap = Bitmap.createBitmap(this.tonedBitmap.getWidth(), this.tonedBitmap.getHeight(), this.tonedBitmap.getConfig());
        canvas = new Canvas(this.sourceBitmap);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
        canvas.drawBitmap(contrastBitmap, 0.0F, 0.0F, paint);
    }

    /**
     * First stage. It combines saturation, hue rotation and vibrance into one matrix and applies
     * it to the untouched baseBitmap.
     */
    private void applySaturationHue() {
        // Converts hue bar progress 0..450 into a signed angle, -225..225; the default 225 gives
        // 0, which adjustHue skips.
        int hueValue = this.hueBar.getProgress() - 225;
        int vibranceValue = this.vibranceBar.getProgress();
        this.saturationMatrix = new ColorMatrix();
        // Saturation factor is (bar + 18) / 256: progress 0 gives about 0.07, the default 237
        // gives 255/256 ≈ 0.996, and 475 gives 493/256 ≈ 1.93.
        this.saturationMatrix.setSaturation((this.saturationBar.getProgress() + 18) / 256.0F);
        // Both helpers post-concatenate, so the combined matrix applies saturation first, then the
        // hue rotation, then vibrance.
        adjustHue(this.saturationMatrix, hueValue);
        // Vibrance bar is 0..10 with a default of 1; 1 leaves colours unchanged, 0 turns them
        // grey, and 10 pushes each channel far from its grey value.
        adjustSaturation(this.saturationMatrix, vibranceValue);
        Bitmap filterBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());
        Canvas bitmapCanvas = new Canvas(filterBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(this.saturationMatrix));
        bitmapCanvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, paint);

        // tonedBitmap is a fresh copy, drawn through an identity matrix, of the filtered pixels.
        this.tonedBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), this.baseBitmap.getConfig());

        bitmapCanvas = new Canvas(this.tonedBitmap);
        paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
        bitmapCanvas.drawBitmap(filterBitmap, 0.0F, 0.0F, paint);
    }

    /**
     * No closes only the dialog. Yes finishes the activity without touching
     * EditImageActivity.currentBitmap, so it keeps the bitmap it had when this screen opened.
     */
    private void showExitDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("Are you sure?").setContentText("You want to Reset All Changes ...!").setCancelText("No").setConfirmText("Yes").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                AdjustActivity.this.finish();
            }
        }).show();
    }

    /**
     * Limits value to the range -limit..limit and expects a non-negative limit; for example,
     * (-225, 180) gives -180.
     */
    private static float clampValue(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * Renders the view and its children into a new ARGB_8888 bitmap at the view's current size.
     * The view must already be laid out, because a width or height of zero makes createBitmap
     * throw IllegalArgumentException.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads originalBitmap's size, so onCreate must set originalBitmap before calling this.
     */
    private void initViews() {
        this.backButton = ((ImageView) findViewById(R.id.adjust_Back));
        this.backButton.setOnClickListener(this);
        this.nextButton = ((ImageView) findViewById(R.id.adjust_Next));
        this.nextButton.setOnClickListener(this);
        this.mainFrame = ((FrameLayout) findViewById(R.id.adjust_fl_Main));
        // Sizes the frame to the bitmap's pixel dimensions and centres it. The capture on Next
        // then matches the input size as long as the parent gives the frame that room.
        this.mainFrame.setLayoutParams(new FrameLayout.LayoutParams(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), Gravity.CENTER));
        this.imageView = ((ImageView) findViewById(R.id.adjust_iv_Original_Image));
        this.imageView.setImageBitmap(this.originalBitmap);
        this.compareImage = ((ImageView) findViewById(R.id.adjust_iv_CompareImage));
        // At this point EditImageActivity.currentBitmap is the same bitmap as originalBitmap, so
        // holding compare shows the image as it was on entry.
        this.compareImage.setImageBitmap(EditImageActivity.currentBitmap);
        this.compareButton = ((ImageView) findViewById(R.id.adjust_iv_Compare));
        this.compareButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is
                // delivered to this listener and hides the overlay again.
                boolean handled = false;

                // show the unedited image while the button is held down
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AdjustActivity.this.compareImage.setVisibility(View.VISIBLE);
                        handled = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        AdjustActivity.this.compareImage.setVisibility(View.GONE);
                        handled = true;
                        break;
                }

                return handled;
            }
        });
        this.listPanelFrame = ((FrameLayout) findViewById(R.id.fl_ListPanel));
        this.footerScroll = ((HorizontalScrollView) findViewById(R.id.adjust_ll_Footer));
        this.hueButton = ((LinearLayout) findViewById(R.id.lll_Hue));
        this.hueButton.setOnClickListener(this);
        this.saturationButton = ((LinearLayout) findViewById(R.id.lll_Sat));
        this.saturationButton.setOnClickListener(this);
        this.brightnessButton = ((LinearLayout) findViewById(R.id.lll_Br));
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton = ((LinearLayout) findViewById(R.id.lll_Cont));
        this.contrastButton.setOnClickListener(this);
        this.tempButton = ((LinearLayout) findViewById(R.id.lll_Temp));
        this.tempButton.setOnClickListener(this);
        this.glowButton = ((LinearLayout) findViewById(R.id.lll_Glow));
        this.glowButton.setOnClickListener(this);
        this.lightnessButton = ((LinearLayout) findViewById(R.id.lll_Lightness));
        this.lightnessButton.setOnClickListener(this);
        this.vibranceButton = ((LinearLayout) findViewById(R.id.lll_Vibrance));
        this.vibranceButton.setOnClickListener(this);
        this.rgbButton = ((LinearLayout) findViewById(R.id.lll_RGB));
        this.rgbButton.setOnClickListener(this);
        this.hueIcon = ((ImageView) findViewById(R.id.ll_Hue));
        this.saturationIcon = ((ImageView) findViewById(R.id.ll_Sat));
        this.brightnessIcon = ((ImageView) findViewById(R.id.ll_Br));
        this.contrastIcon = ((ImageView) findViewById(R.id.ll_Cont));
        this.tempIcon = ((ImageView) findViewById(R.id.ll_Temp));
        this.glowIcon = ((ImageView) findViewById(R.id.ll_Glow));
        this.lightnessIcon = ((ImageView) findViewById(R.id.ll_Lightness));
        this.vibranceIcon = ((ImageView) findViewById(R.id.ll_Vibrance));
        this.rgbIcon = ((ImageView) findViewById(R.id.ll_RGB));
        this.rgbLabel = ((TextView) findViewById(R.id.tv_RGB));
        this.hueLabel = ((TextView) findViewById(R.id.tv_Hue));
        this.saturationLabel = ((TextView) findViewById(R.id.tv_Sat));
        this.brightnessLabel = ((TextView) findViewById(R.id.tv_Br));
        this.contrastLabel = ((TextView) findViewById(R.id.tv_Cont));
        this.tempLabel = ((TextView) findViewById(R.id.tv_Temp));
        this.glowLabel = ((TextView) findViewById(R.id.tv_Glow));
        this.lightnessLabel = ((TextView) findViewById(R.id.tv_Lightness));
        this.vibranceLabel = ((TextView) findViewById(R.id.tv_Vibrance));
        // Each init call binds one panel and its bars. All of them must run before hidePanels or
        // resetTintColors can be used.
        initHueControls();
        initSaturationControls();
        initBrightnessControls();
        initContrastControls();
        initTempControls();
        initGlowControls();
        initLightnessControls();
        initVibranceControls();
        initRgbControls();
    }

    /**
     * Each colour bar runs 0..512 with a default of 255. applyRgbFilter clamps to 255, so only the
     * lower half changes anything, and 255 on all three leaves colours unchanged.
     */
    private void initRgbControls() {
        this.rgbPanel = ((LinearLayout) findViewById(R.id.ll_RGB_Panel));
        this.redBar = ((SeekBar) findViewById(R.id.redbar));
        this.blueBar = ((SeekBar) findViewById(R.id.bluebar));
        this.greenBar = ((SeekBar) findViewById(R.id.greenbar));
        this.redBar.setMax(512);
        this.redBar.setProgress(255);
        this.redBar.setOnSeekBarChangeListener(new AdjustSeekListener());
        this.blueBar.setMax(512);
        this.blueBar.setProgress(255);
        this.blueBar.setOnSeekBarChangeListener(new AdjustSeekListener());
        this.greenBar.setMax(512);
        this.greenBar.setProgress(255);
        this.greenBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }


    /**
     * Vibrance bar is 0..10; the default of 1 is the neutral setting of adjustSaturation.
     */
    private void initVibranceControls() {
        this.vibrancePanel = ((LinearLayout) findViewById(R.id.ll_Vibrance_Panel));
        this.vibranceBar = ((SeekBar) findViewById(R.id.Vibrancebar));
        this.vibranceBar.setMax(10);
        this.vibranceBar.setProgress(1);
        this.vibranceBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Lightness bar is 0..400; the default of 200 gives an offset of zero.
     */
    private void initLightnessControls() {
        this.lightnessPanel = ((LinearLayout) findViewById(R.id.ll_Lightness_Panel));
        this.lightnessBar = ((SeekBar) findViewById(R.id.lightbar));
        this.lightnessBar.setMax(400);
        this.lightnessBar.setProgress(200);
        this.lightnessBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Glow bar is 0..50 and starts at 0, where applyGlow scales channels by 250/255.
     */
    private void initGlowControls() {
        this.glowPanel = ((LinearLayout) findViewById(R.id.ll_Glow_Panel));
        this.glowBar = ((SeekBar) findViewById(R.id.glowbar));
        this.glowBar.setMax(50);
        this.glowBar.setProgress(0);
        this.glowBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Presets are appended before the bar exists, so applyTempFilter finds them on its first call.
     * This bar has its own listener: it changes only the view's colour filter and never reruns the
     * bitmap chain.
     */
    private void initTempControls() {
        addTempPresets();
        this.tempPanel = ((LinearLayout) findViewById(R.id.ll_Temp_Panel));
        this.tempBar = ((SeekBar) findViewById(R.id.tempbar));
        this.tempBar.setMax(100);
        this.tempBar.setProgress(50);
        this.tempBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AdjustActivity.this.applyTempFilter();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Scales R, G and B by the chosen preset divided by 255 and sets the result as imageView's
     * colour filter.
     */
    private void applyTempFilter() {
        // maps the 0..100 bar onto the preset list
        this.tempIndex = ((int) Math.round(this.tempBar.getProgress() / 2.78D));
        int red = ((ColorTemp) AppConstants.colorTemps.get(this.tempIndex)).getRed();
        int green = ((ColorTemp) AppConstants.colorTemps.get(this.tempIndex)).getGreen();
        int blue = ((ColorTemp) AppConstants.colorTemps.get(this.tempIndex)).getBlue();
        this.tempMatrix = new ColorMatrix();
        this.tempMatrix.set(new float[]{
                red / 255.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, green / 255.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, blue / 255.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });
        // Replaces any earlier temperature filter, so only the latest preset applies. It sits on
        // top of the chain's bitmap, and the frame capture on Next includes it.
        this.imageView.setColorFilter(new ColorMatrixColorFilter(this.tempMatrix));
    }

    // colour temperature presets, from cool to warm
    private void addTempPresets() {
        // Appends 37 entries to the shared static AppConstants.colorTemps on each call, and
        // applyTempFilter reads indexes 0..36. The first 18 added keep blue at 255 and cut red and
        // green, the nineteenth is (255, 255, 255) and leaves pixels unchanged, and after it red
        // stays at 255 while green and blue fall.
        AppConstants.colorTemps.add(new ColorTemp(161, 183, 255));
        AppConstants.colorTemps.add(new ColorTemp(166, 187, 255));
        AppConstants.colorTemps.add(new ColorTemp(171, 191, 255));
        AppConstants.colorTemps.add(new ColorTemp(176, 195, 255));
        AppConstants.colorTemps.add(new ColorTemp(181, 199, 255));
        AppConstants.colorTemps.add(new ColorTemp(186, 203, 255));
        AppConstants.colorTemps.add(new ColorTemp(191, 207, 255));
        AppConstants.colorTemps.add(new ColorTemp(196, 210, 255));
        AppConstants.colorTemps.add(new ColorTemp(201, 214, 255));
        AppConstants.colorTemps.add(new ColorTemp(206, 217, 255));
        AppConstants.colorTemps.add(new ColorTemp(211, 221, 255));
        AppConstants.colorTemps.add(new ColorTemp(216, 224, 255));
        AppConstants.colorTemps.add(new ColorTemp(221, 228, 255));
        AppConstants.colorTemps.add(new ColorTemp(227, 232, 255));
        AppConstants.colorTemps.add(new ColorTemp(236, 238, 255));
        AppConstants.colorTemps.add(new ColorTemp(241, 241, 255));
        AppConstants.colorTemps.add(new ColorTemp(247, 245, 255));
        AppConstants.colorTemps.add(new ColorTemp(254, 250, 255));
        AppConstants.colorTemps.add(new ColorTemp(255, 255, 255));
        AppConstants.colorTemps.add(new ColorTemp(255, 248, 248));
        AppConstants.colorTemps.add(new ColorTemp(255, 244, 242));
        AppConstants.colorTemps.add(new ColorTemp(255, 243, 234));
        AppConstants.colorTemps.add(new ColorTemp(255, 240, 228));
        AppConstants.colorTemps.add(new ColorTemp(255, 235, 220));
        AppConstants.colorTemps.add(new ColorTemp(255, 232, 213));
        AppConstants.colorTemps.add(new ColorTemp(255, 231, 204));
        AppConstants.colorTemps.add(new ColorTemp(255, 223, 194));
        AppConstants.colorTemps.add(new ColorTemp(255, 219, 186));
        AppConstants.colorTemps.add(new ColorTemp(255, 215, 177));
        AppConstants.colorTemps.add(new ColorTemp(255, 209, 163));
        AppConstants.colorTemps.add(new ColorTemp(255, 204, 153));
        AppConstants.colorTemps.add(new ColorTemp(255, 199, 143));
        AppConstants.colorTemps.add(new ColorTemp(255, 193, 132));
        AppConstants.colorTemps.add(new ColorTemp(255, 187, 120));
        AppConstants.colorTemps.add(new ColorTemp(255, 177, 101));
        AppConstants.colorTemps.add(new ColorTemp(255, 169, 87));
        AppConstants.colorTemps.add(new ColorTemp(255, 161, 72));
    }

    /**
     * Contrast bar is 0..100, giving a gain of 1..2; it starts at 0, which means no change.
     */
    private void initContrastControls() {
        this.contrastPanel = ((LinearLayout) findViewById(R.id.ll_Contrast_Panel));
        this.contrastBar = ((SeekBar) findViewById(R.id.contbar));
        this.contrastBar.setMax(100);
        this.contrastBar.setProgress(0);
        this.contrastBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Brightness bar is 0..130; the default of 65 is the zero-offset point.
     */
    private void initBrightnessControls() {
        this.brightnessPanel = ((LinearLayout) findViewById(R.id.ll_Bright_Panel));
        this.brightnessBar = ((SeekBar) findViewById(R.id.brightbar));
        this.brightnessBar.setMax(130);
        this.brightnessBar.setProgress(65);
        this.brightnessBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Saturation bar is 0..475; the default of 237 gives a factor of about 0.996, close to
     * unchanged.
     */
    private void initSaturationControls() {
        this.saturationPanel = ((LinearLayout) findViewById(R.id.ll_Saturation_Panel));
        this.saturationBar = ((SeekBar) findViewById(R.id.satbar));
        this.saturationBar.setMax(475);
        this.saturationBar.setProgress(237);
        this.saturationBar.setOnSeekBarChangeListener(new AdjustSeekListener());
    }

    /**
     * Post-concatenates a saturation matrix with the luma weights of red, green and blue. Value 0
     * gives grey, value 1 leaves an identity matrix, and larger values push each channel away from
     * the grey; value 2 gives a red gain of 2 - 0.2999 ≈ 1.7.
     */
    public void adjustSaturation(ColorMatrix colorMatrix, float value) {
        float redWeight = 0.2999f;
        float greenWeight = 0.587f;
        float blueWeight = 0.114f;
        float[] array = new float[20];
        // Each output row takes the luma weights of all three inputs scaled by (1 - value), plus
        // value on its own channel; for value 0.5 the red row is about 0.65, 0.2935, 0.057.
        array[0] = (1.0f - value) * redWeight + value;
        array[1] = (1.0f - value) * greenWeight;
        array[2] = blueWeight * (1.0f - value);
        array[3] = 0.0f;
        array[4] = 0.0f;
        array[5] = (1.0f - value) * redWeight;
        array[6] = (1.0f - value) * greenWeight + value;
        array[7] = blueWeight * (1.0f - value);
        array[8] = 0.0f;
        array[9] = 0.0f;
        array[10] = (1.0f - value) * redWeight;
        array[11] = (1.0f - value) * greenWeight;
        array[12] = blueWeight * (1.0f - value) + value;
        array[13] = 0.0f;
        array[14] = 0.0f;
        array[15] = 0.0f;
        array[16] = 0.0f;
        array[17] = 0.0f;
        array[18] = 1.0f;
        array[19] = 0.0f;
        colorMatrix.postConcat(new ColorMatrix(array));
    }

    // rotates hue by the given angle in degrees, clamped to -180..180
    public void adjustHue(ColorMatrix cm, float value) {
        value = clampValue(value, 180.0F);
        float radian = value / 180.0F * 3.1415927F;
        // A zero angle returns early and leaves cm as it is, so the hue bar's centre position adds
        // no matrix.
        if (radian == 0.0F) {
            return;
        }
        float cos = (float) Math.cos(radian);
        float sin = (float) Math.sin(radian);
        // Each coefficient is a luma term plus cos and sin terms. At 180 degrees cos is -1 and sin
        // is about 0, so f5 = 0.213 - 0.787 = -0.574.
        float f5 = 0.213F + cos * 0.787F + -0.213F * sin;
        float f6 = 0.213F + cos * -0.213F + 0.143F * sin;
        float f7 = 0.213F + cos * -0.213F + -0.787F * sin;
        float f8 = 0.715F + cos * -0.715F + -0.715F * sin;
        float f9 = 0.715F + cos * 0.28500003F + 0.14F * sin;
        float f10 = 0.715F + cos * -0.715F + sin * 0.715F;
        float f11 = 0.072F + cos * -0.072F + sin * 0.928F;
        float f12 = 0.072F + cos * -0.072F + -0.283F * sin;
        float f13 = 0.072F + cos * 0.928F + sin * 0.072F;
        float[] array = new float[20];
        // Row-major 4x5 layout: f5, f8 and f11 set how the red output draws on the R, G and B
        // inputs, and the alpha row stays identity.
        array[0] = f5;
        array[1] = f8;
        array[2] = f11;
        array[3] = 0.0F;
        array[4] = 0.0F;
        array[5] = f6;
        array[6] = f9;
        array[7] = f12;
        array[8] = 0.0F;
        array[9] = 0.0F;
        array[10] = f7;
        array[11] = f10;
        array[12] = f13;
        array[13] = 0.0F;
        array[14] = 0.0F;
        array[15] = 0.0F;
        array[16] = 0.0F;
        array[17] = 0.0F;
        array[18] = 1.0F;
        array[19] = 0.0F;
        cm.postConcat(new ColorMatrix(array));
    }

    /**
     * Sends the system back key to the same confirmation as the Back button; super is not called,
     * so back alone doesn't close the screen.
     */
    public void onBackPressed() {
        showExitDialog();
    }

    public void onClick(View view) {
        // A single animation, built on each click, that slides the tool panel up from 200 pixels
        // below into place; only the tool cases use it.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 200.0F, 0.0F);
        switch (view.getId()) {
            case R.id.adjust_Back:
                showExitDialog();
                break;

            case R.id.adjust_Next:
                // Captures the frame, including imageView's temperature filter, as the new shared
                // bitmap. The compare overlay is normally hidden here, so it is not part of the
                // capture.
                EditImageActivity.currentBitmap = captureView(this.mainFrame);
                finish();
                break;

            case R.id.lll_Hue:
                // resetTintColors runs before the highlight so that only the chosen tool ends up
                // coloured, and hidePanels runs before the chosen panel is shown.
                resetTintColors();
                this.hueIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.hueLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.huePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                // fillAfter keeps the panel at the end position once the animation finishes.
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            // Each remaining tool case repeats the hue case's steps with its own icon, label and
            // panel.
            case R.id.lll_Sat:
                resetTintColors();
                this.saturationIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.saturationLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.saturationPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Br:
                resetTintColors();
                this.brightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.brightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.brightnessPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Cont:
                resetTintColors();
                this.contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.contrastPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Temp:
                resetTintColors();
                this.tempIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.tempLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.tempPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Glow:
                resetTintColors();
                this.glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.glowPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Lightness:
                resetTintColors();
                this.lightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.lightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.lightnessPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_Vibrance:
                resetTintColors();
                this.vibranceIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.vibranceLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.vibrancePanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;

            case R.id.lll_RGB:
                resetTintColors();
                this.rgbIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rgbLabel.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.rgbPanel.setVisibility(View.VISIBLE);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                this.listPanelFrame.setBackgroundColor(getResources().getColor(R.color.overlay));
                this.listPanelFrame.startAnimation(animation);
                break;
        }
    }

    /**
     * The layout must be inflated before any findViewById, and the bitmaps must be set before
     * initViews reads their size.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), this.baseContainer);
        AppUtils.init(getApplicationContext());
        // EditImageActivity.currentBitmap must be non-null here; otherwise initViews throws
        // NullPointerException when it reads the width.
        this.originalBitmap = EditImageActivity.currentBitmap;
        this.baseBitmap = this.originalBitmap;
        initViews();
        resetTintColors();
    }

    /**
     * Shared by every bar except temperature. Any progress change reruns the whole chain on the UI
     * thread; fromUser is ignored, so changes made in code would also trigger a render.
     */
    private class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
        private AdjustSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            AdjustActivity.this.applyAllFilters();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
