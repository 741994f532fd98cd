/*
 * Lets the user compose styled text in a full-screen dialog and stamp it as movable stickers onto
 * the bitmap taken from EditImageActivity.currentBitmap. onCreate sizes a capture frame to that
 * bitmap, and the add-text button opens the dialog. The dialog's panels set the preview TextView's
 * text (typed or spoken), size, font, color, gradient shader, emboss or blur mask filter. Its done
 * button renders the text frame into the shared resultBitmap, cropped to its non-transparent
 * pixels, and wraps it in a StickerView whose id is recorded so all stickers' controls can be
 * hidden together. Next hides those controls, renders the whole frame the same way and writes it
 * back to EditImageActivity.currentBitmap before finishing.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.sollaVel.dslrcamera.DSLR.text.FontListAdapter;
import com.sollaVel.dslrcamera.DSLR.text.FontProvider;
import com.sollaVel.dslrcamera.DSLR.text.GradientShaderFactory;
import com.sollaVel.dslrcamera.DSLR.text.StickerBase;
import com.sollaVel.dslrcamera.DSLR.text.StickerView;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Handles the activity's buttons and the dialog's buttons through one onClick switch keyed on view
 * id. Dialog views are rebound on each new dialog, so after the first dialog fields such as
 * previewText point at the most recently built one.
 */
public class TextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bitmap of the last confirmed text, written by the final-done branch just before
     * addStickerView reads it into the new sticker; being static, it outlives this instance.
     */
    public static Bitmap resultBitmap;
    /**
     * Set when each dialog opens, from the freshly bound preview TextView.
     */
    public static String textValue;
    /**
     * Rebound to each new dialog's TextView; every styling handler in the dialog acts on it.
     */
    TextView previewText;
    ArrayList<Typeface> fonts;
    /**
     * Size in the seek bar's units, applied to the preview as sp; kept in the field across dialogs
     * so a new dialog starts at the last chosen size.
     */
    int textSize = 25;
    /**
     * Ids of every sticker added so far; hideAllControls looks each one up in textContainer.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<>();
    private ImageView backNavButton;
    private ImageView nextButton;
    private FrameLayout captureFrame;
    private FrameLayout textContainer;
    private Bitmap originalBitmap;
    private ImageView originalImage;
    private ImageView compareImage;
    private ImageView compareButton;
    private StickerView stickerView;
    private int stickerViewId;
    private StickerBase.HideControlsCallback hideControlsCallback;
    private ImageView addTextButton;
    private Dialog dialog;
    private ImageView micButton;
    private LinearLayout enterTextLayout;
    private CardView textCard;
    private ImageView enterTextButton;
    private EditText editText;
    private ImageView doneButton;
    /**
     * Last text applied from the edit box or from speech; null until text is first applied.
     */
    private String inputText;
    private LinearLayout sizeLayout;
    private ImageView sizeButton;
    private FrameLayout mainFrame;
    private LinearLayout colorLayout;
    private ImageView colorButton;
    private SeekBar sizeSeekBar;
    private ImageView doneSizeButton;
    private LinearLayout sizeSeekLayout;
    private GridView fontGrid;
    private LinearLayout styleLayout;
    private ImageView styleButton;
    private ImageView backButton;
    private ImageView finalDoneButton;
    private FrameLayout textFrame;
    private TextView shaderButton;
    /**
     * Preview size read at each gradient tap, so the shader spans the text as it is laid out at
     * that moment.
     */
    private int previewWidth, previewHeight;
    private GradientShaderFactory gradientFactory;
    /**
     * Rebuilt on each gradient tap and set on the preview's paint.
     */
    private Shader shader;
    private Context context;
    private Random random;
    private ImageView gradientButton;
    private RadioGroup embossRadioGroup;
    private ImageView doneGradientButton;
    private LinearLayout gradientLayout;
    /**
     * Request code matched in onActivityResult to recognise the speech result.
     */
    private final int speechRequestCode = 100;
    /**
     * Starting color of the picker; it is only read, never changed here.
     */
    private int defaultColor = Color.WHITE;
    private LinearLayout blurLayout;
    private ImageView blurButton;
    private RadioGroup blurRadioGroup;
    private ImageView doneBlurButton;
    private TextView titleText;

    /**
     * Builds the callback handed to every StickerView; when a sticker fires it, the controls of
     * all recorded stickers are hidden.
     */
    public TextActivity() {
        random = new Random();
        hideControlsCallback = new StickerBase.HideControlsCallback() {
            @Override
            public void onHideControls() {
                hideAllControls();
            }
        };
    }

    /**
     * Renders the view at its current laid-out width and height into an ARGB_8888 bitmap, then
     * trims it to the box of non-transparent pixels. Returns null when nothing was drawn with
     * alpha above zero. Bitmap.createBitmap throws for a zero width or height, so the view must
     * already be laid out when this is called.
     */
    private Bitmap captureView(View view) {
        final Bitmap screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenShot));
        return cropToContent(screenShot);
    }

    /**
     * The blur radius scales with the text: a text size of 60 px gives a radius of 6. The radius
     * is fixed when the filter is built, so a later size change does not rescale it. The filter
     * replaces any emboss filter on the same paint.
     */
    private void applyBlur(TextView textView, BlurMaskFilter.Blur blurType) {
        BlurMaskFilter blurMask = new BlurMaskFilter(textView.getTextSize() / 10, blurType);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setMaskFilter(blurMask);
    }

    /**
     * Looks up the activity's own views and wires their listeners. It reads originalBitmap, so
     * onCreate must assign that field first.
     */
    private void bindViews() {
        //back button
        backNavButton = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.text_Back);
        backNavButton.setOnClickListener(this);

        //next button
        nextButton = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.text_Next);
        nextButton.setOnClickListener(this);

        //preview layout
        captureFrame = (FrameLayout) findViewById(com.sollaVel.dslrcamera.R.id.text_fl_Main);
        textContainer = (FrameLayout) findViewById(com.sollaVel.dslrcamera.R.id.fl_Text);

        // Asks for a frame the pixel size of the bitmap, centred; for example a 1080x720 bitmap
        // requests a 1080x720 frame, which is what Next later renders.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight(), Gravity.CENTER);
        captureFrame.setLayoutParams(frameParams);

        //original image
        originalImage = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.text_iv_Original_Image);
        originalImage.setImageBitmap(originalBitmap);
        originalImage.setOnClickListener(this);

        //image shown while the compare button is pressed
        compareImage = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.text_iv_CompareImage);
        // At this point this is the same bitmap as originalBitmap, since onCreate copied it from
        // EditImageActivity.currentBitmap.
        compareImage.setImageBitmap(EditImageActivity.currentBitmap);

        compareButton = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.text_iv_Compare);
        // Shows the comparison image only while the finger is down: ACTION_DOWN shows it and
        // ACTION_UP hides it. Returning true on DOWN keeps the rest of the gesture coming to this
        // listener; other actions return false.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        compareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        compareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

        //main button
        addTextButton = (ImageView) findViewById(com.sollaVel.dslrcamera.R.id.ll_Add_Text);
        addTextButton.setOnClickListener(this);

        titleText = (TextView) findViewById(com.sollaVel.dslrcamera.R.id.tt_title);
    }

    /**
     * Walks the recorded ids and hides each sticker's control items. The lookup is scoped to
     * textContainer; an id that does not resolve there gives null, which fails the instanceof test
     * and is skipped.
     */
    private void hideAllControls() {
        for (int index = 0; index < stickerViewIds.size(); index++) {
            View stickerView = textContainer.findViewById(stickerViewIds.get(index));
            if (stickerView instanceof StickerView)
                ((StickerView) stickerView).setControlItemsHidden(true);
        }
    }

    /**
     * Wraps the current resultBitmap in a new StickerView, gives it a random non-negative id,
     * records the id and adds the view to textContainer. Clicking the sticker shows its controls
     * again, and hideControlsCallback hides them on all stickers.
     */
    private void addStickerView() {
        stickerView = new StickerView(TextActivity.this, hideControlsCallback);
        stickerView.setImageBitmap(resultBitmap);

        Random generator = new Random();
        // The random int covers the full range; a negative value is made positive by subtracting
        // twice itself, e.g. -7 - (-14) = 7.
        stickerViewId = generator.nextInt();
        if (stickerViewId < 0)
            stickerViewId -= stickerViewId * 2;
        stickerView.setId(stickerViewId);

        stickerViewIds.add(stickerViewId);
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerView) view).setControlItemsHidden(false);
            }
        });
        textContainer.addView(stickerView);
    }

    /**
     * Builds a fresh full-screen text editor dialog on each call. Its views are rebound into the
     * fields, and previewText is replaced with the new dialog's TextView.
     */
    private void showTextDialog() {
        dialog = new Dialog(TextActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.sollaVel.dslrcamera.R.layout.dailog_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Must run before anything below touches the dialog views, since it replaces every field
        // used here, including previewText.
        bindDialogViews();
        textValue = previewText.getText().toString();

        // Reloaded for each dialog. The adapter gets the list in the same index order that the
        // grid click handler maps back to FontProvider.
        loadFonts();
        fontGrid.setAdapter(new FontListAdapter(TextActivity.this, fonts));

        // Each tap builds a factory for the preview's current size and picks one of three
        // gradients with nextInt(3), which returns 0, 1 or 2, so consecutive taps can give the
        // same one. The text is reset to inputText, the last text applied from the edit box, and
        // the shader then draws in place of the paint's color.
        shaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewWidth = previewText.getWidth();
                previewHeight = previewText.getHeight();
                gradientFactory = new GradientShaderFactory(context, new Point(previewWidth, previewHeight));
                int i = random.nextInt(3);
                if (i == 0) {
                    shader = gradientFactory.firstShader();
                    previewText.setText(inputText);
                } else if (i == 1) {
                    shader = gradientFactory.secondShader();
                    previewText.setText(inputText);
                } else {
                    shader = gradientFactory.thirdShader();
                    previewText.setText(inputText);
                }
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);
            }
        });

        // Emboss, deboss and the blur group all use the paint's single mask filter, so a choice
        // here replaces any blur and the reverse; normal removes the filter.
        embossRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Mask filters need the software layer, as applyBlur does.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if (i == com.sollaVel.dslrcamera.R.id.rb_normal) {
                    previewText.getPaint().setMaskFilter(null);
                } else if (i == com.sollaVel.dslrcamera.R.id.rb_emboss) {
                    // The arguments are light direction, ambient light, specular exponent and blur
                    // radius.
                    previewText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1, 5, 1}, 0.8f, 8, 7));
                } else if (i == com.sollaVel.dslrcamera.R.id.rb_deboss) {
                    // Deboss lights from a negative y direction and uses a sharper highlight
                    // exponent (13 against 8) with the same blur radius.
                    previewText.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0, -1, .5f}, 0.8f, 13, 7));
                }
            }
        });

        // Separate if tests on the checked id, of which at most one matches. None removes the mask
        // filter after setting the software layer. The other options go through applyBlur, whose
        // radius is a tenth of the text size at the moment of the choice.
        blurRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == com.sollaVel.dslrcamera.R.id.rb_none) {
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(null);
                }
                if (i == com.sollaVel.dslrcamera.R.id.rb_inner) {
                    applyBlur(previewText, BlurMaskFilter.Blur.INNER);
                }
                if (i == com.sollaVel.dslrcamera.R.id.rb_normal) {
                    applyBlur(previewText, BlurMaskFilter.Blur.NORMAL);
                }
                if (i == com.sollaVel.dslrcamera.R.id.rb_outer) {
                    applyBlur(previewText, BlurMaskFilter.Blur.OUTER);
                }
                if (i == com.sollaVel.dslrcamera.R.id.rb_solid) {
                    applyBlur(previewText, BlurMaskFilter.Blur.SOLID);
                }
            }
        });

        // Maps the grid position to the FontProvider font of the same index, matching the order
        // loadFonts builds. A position above 31 sets no typeface. Either way the grid slides down
        // and is hidden after a pick.
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0)
                    previewText.setTypeface(FontProvider.font0(getApplicationContext()));
                else if (i == 1)
                    previewText.setTypeface(FontProvider.font1(getApplicationContext()));
                else if (i == 2)
                    previewText.setTypeface(FontProvider.font2(getApplicationContext()));
                else if (i == 3)
                    previewText.setTypeface(FontProvider.font3(getApplicationContext()));
                else if (i == 4)
                    previewText.setTypeface(FontProvider.font4(getApplicationContext()));
                else if (i == 5)
                    previewText.setTypeface(FontProvider.font5(getApplicationContext()));
                else if (i == 6)
                    previewText.setTypeface(FontProvider.font6(getApplicationContext()));
                else if (i == 7)
                    previewText.setTypeface(FontProvider.font7(getApplicationContext()));
                else if (i == 8)
                    previewText.setTypeface(FontProvider.font8(getApplicationContext()));
                else if (i == 9)
                    previewText.setTypeface(FontProvider.font9(getApplicationContext()));
                else if (i == 10)
                    previewText.setTypeface(FontProvider.font10(getApplicationContext()));
                else if (i == 11)
                    previewText.setTypeface(FontProvider.font11(getApplicationContext()));
                else if (i == 12)
                    previewText.setTypeface(FontProvider.font12(getApplicationContext()));
                else if (i == 13)
                    previewText.setTypeface(FontProvider.font13(getApplicationContext()));
                else if (i == 14)
                    previewText.setTypeface(FontProvider.font14(getApplicationContext()));
                else if (i == 15)
                    previewText.setTypeface(FontProvider.font15(getApplicationContext()));
                else if (i == 16)
                    previewText.setTypeface(FontProvider.font16(getApplicationContext()));
                else if (i == 17)
                    previewText.setTypeface(FontProvider.font17(getApplicationContext()));
                else if (i == 18)
                    previewText.setTypeface(FontProvider.font18(getApplicationContext()));
                else if (i == 19)
                    previewText.setTypeface(FontProvider.font19(getApplicationContext()));
                else if (i == 20)
                    previewText.setTypeface(FontProvider.font20(getApplicationContext()));
                else if (i == 21)
                    previewText.setTypeface(FontProvider.font21(getApplicationContext()));
                else if (i == 22)
                    previewText.setTypeface(FontProvider.font22(getApplicationContext()));
                else if (i == 23)
                    previewText.setTypeface(FontProvider.font23(getApplicationContext()));
                else if (i == 24)
                    previewText.setTypeface(FontProvider.font24(getApplicationContext()));
                else if (i == 25)
                    previewText.setTypeface(FontProvider.font25(getApplicationContext()));
                else if (i == 26)
                    previewText.setTypeface(FontProvider.font26(getApplicationContext()));
                else if (i == 27)
                    previewText.setTypeface(FontProvider.font27(getApplicationContext()));
                else if (i == 28)
                    previewText.setTypeface(FontProvider.font28(getApplicationContext()));
                else if (i == 29)
                    previewText.setTypeface(FontProvider.font29(getApplicationContext()));
                else if (i == 30)
                    previewText.setTypeface(FontProvider.font30(getApplicationContext()));
                else if (i == 31)
                    previewText.setTypeface(FontProvider.font31(getApplicationContext()));

                fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_down));
                fontGrid.setVisibility(View.GONE);

            }
        });

        // Applies each progress value live as the preview's size in sp and stores it in textSize
        // for later dialogs.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStartTrackingTouch(SeekBar arg0) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                textSize = progress;
                previewText.setTextSize(textSize);
            }
        });
        // Called after the listener is attached so that, when the value differs from the bar's
        // current progress, the listener pushes the kept size onto the new preview.
        sizeSeekBar.setProgress(textSize);

        dialog.show();

        // Copies the window's current attributes and overrides only width and height, so the shown
        // dialog fills the screen and keeps its other settings.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(param);
    }

    /**
     * Builds a fresh list of the 32 provider fonts, index n holding fontN, for the grid adapter.
     */
    private void loadFonts() {

        fonts = new ArrayList<Typeface>();
        fonts.add(FontProvider.font0(getApplicationContext()));
        fonts.add(FontProvider.font1(getApplicationContext()));
        fonts.add(FontProvider.font2(getApplicationContext()));
        fonts.add(FontProvider.font3(getApplicationContext()));
        fonts.add(FontProvider.font4(getApplicationContext()));
        fonts.add(FontProvider.font5(getApplicationContext()));
        fonts.add(FontProvider.font6(getApplicationContext()));
        fonts.add(FontProvider.font7(getApplicationContext()));
        fonts.add(FontProvider.font8(getApplicationContext()));
        fonts.add(FontProvider.font9(getApplicationContext()));
        fonts.add(FontProvider.font10(getApplicationContext()));
        fonts.add(FontProvider.font11(getApplicationContext()));
        fonts.add(FontProvider.font12(getApplicationContext()));
        fonts.add(FontProvider.font13(getApplicationContext()));
        fonts.add(FontProvider.font14(getApplicationContext()));
        fonts.add(FontProvider.font15(getApplicationContext()));
        fonts.add(FontProvider.font16(getApplicationContext()));
        fonts.add(FontProvider.font17(getApplicationContext()));
        fonts.add(FontProvider.font18(getApplicationContext()));
        fonts.add(FontProvider.font19(getApplicationContext()));
        fonts.add(FontProvider.font20(getApplicationContext()));
        fonts.add(FontProvider.font21(getApplicationContext()));
        fonts.add(FontProvider.font22(getApplicationContext()));
        fonts.add(FontProvider.font23(getApplicationContext()));
        fonts.add(FontProvider.font24(getApplicationContext()));
        fonts.add(FontProvider.font25(getApplicationContext()));
        fonts.add(FontProvider.font26(getApplicationContext()));
        fonts.add(FontProvider.font27(getApplicationContext()));
        fonts.add(FontProvider.font28(getApplicationContext()));
        fonts.add(FontProvider.font29(getApplicationContext()));
        fonts.add(FontProvider.font30(getApplicationContext()));
        fonts.add(FontProvider.font31(getApplicationContext()));
    }

    /**
     * Looks up every view of the dialog just built and routes the button clicks to this activity's
     * onClick. It must run after the dialog's setContentView, and the fields it sets are
     * overwritten on each new dialog.
     */
    private void bindDialogViews() {
        //edit text
        editText = (EditText) dialog.findViewById(com.sollaVel.dslrcamera.R.id.ET_text);

        //confirm entered text
        doneButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_done);
        doneButton.setOnClickListener(this);

        //enter text layout
        enterTextLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.llEnter_text);

        //button of enter text
        enterTextButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_Enter_text);
        enterTextButton.setOnClickListener(this);

        //font size layout
        sizeLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.llSize);

        //font size button
        sizeButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_size);
        sizeButton.setOnClickListener(this);

        //show entered text
        previewText = (TextView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.TV_Text);

        //enter text card
        textCard = (CardView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.CV_TEXT);

        //main layout
        mainFrame = (FrameLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.mainFrame);

        //color layout
        colorLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.llcolor);

        //color button
        colorButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_color);
        colorButton.setOnClickListener(this);

        //font size done button
        doneSizeButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_DoneSize);
        doneSizeButton.setOnClickListener(this);

        //font size seekbar
        sizeSeekLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.llSizeSeek);
        sizeSeekBar = (SeekBar) dialog.findViewById(com.sollaVel.dslrcamera.R.id.sizeseekBar);

        //font style
        fontGrid = (GridView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.grid_font);

        //style button
        styleButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_style);
        styleButton.setOnClickListener(this);

        //style layout
        styleLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.llstyle);

        //back button
        backButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.fback);
        backButton.setOnClickListener(this);

        //save button
        finalDoneButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.final_done);
        finalDoneButton.setOnClickListener(this);

        //text container
        textFrame = (FrameLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.FLText);

        //gradient button
        gradientButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_gradiont);
        gradientButton.setOnClickListener(this);

        shaderButton = (TextView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.btn);

        embossRadioGroup = (RadioGroup) dialog.findViewById(com.sollaVel.dslrcamera.R.id.rg);

        doneGradientButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_DoneGradiont);
        doneGradientButton.setOnClickListener(this);

        gradientLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.gradient);

        micButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_Mic);
        micButton.setOnClickListener(this);


        blurLayout = (LinearLayout) dialog.findViewById(com.sollaVel.dslrcamera.R.id.Blurtextdata);

        blurButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_textblur);
        blurButton.setOnClickListener(this);

        blurRadioGroup = (RadioGroup) dialog.findViewById(com.sollaVel.dslrcamera.R.id.rediogroupblur);

        doneBlurButton = (ImageView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.iv_Donetextblur);
        doneBlurButton.setOnClickListener(this);

        // Reassigns titleText from the activity's view to the dialog's view with the same id.
        titleText = (TextView) dialog.findViewById(com.sollaVel.dslrcamera.R.id.tt_title);
    }

    /**
     * Asks an installed recognizer for free-form speech in the device's default language. Its
     * result comes back to onActivityResult under speechRequestCode. If no activity can handle the
     * intent, a short toast is shown instead.
     */
    private void startSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(com.sollaVel.dslrcamera.R.string.speech_prompt));
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(getApplicationContext(), getString(com.sollaVel.dslrcamera.R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a successful speech result is used. The first entry of EXTRA_RESULTS, the recognizer's
     * top match, goes into the edit box and is applied at once, which also empties the box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
            editText.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
            applyTextFromInput();
        }
    }

    /**
     * Tells the user that repeated taps on the gradient button give different gradients; OK
     * dismisses the dialog through DialogDismissListener.
     */
    private void showGradientDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Mutiple Click to apply different gradient text");
        alertDialog.setButton("OK", new DialogDismissListener(alertDialog));
        alertDialog.show();
    }

    /**
     * Opens a flower-wheel picker at defaultColor with density 12 and a hex edit field. The live
     * selection listener does nothing, so only OK changes the preview.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder.with(this)
                .initialColor(defaultColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Clears the mask filter and shader first: a paint with a shader draws the
                        // gradient instead of the text color, so the chosen color would not show.
                        previewText.getPaint().setMaskFilter(null);
                        previewText.getPaint().setShader(null);
                        previewText.setTextColor(selectedColor);
                        StringBuilder colorList = null;
                        if (allColors != null) {
                            for (Integer color : allColors) {
                                if (color != null) {
                                    if (colorList == null) {
                                        colorList = new StringBuilder("Color List:");
                                    }
                                    colorList.append("\r\n" + "#" + Integer.toHexString(color).toUpperCase());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Stores the text in inputText, which the gradient handler re-applies, copies it to the
     * preview and empties the edit box for the next entry.
     */
    private void applyTextFromInput() {
        inputText = editText.getText().toString();
        previewText.setText(editText.getText().toString());
        editText.getText().clear();
    }

    /**
     * Scans every pixel, reads alpha from the top byte of the ARGB int and grows a box around all
     * pixels with alpha above zero. The start values are inverted (left at width, right at -1) so
     * the first such pixel sets all four bounds. Example: in a 10x10 bitmap with such pixels only
     * at (2,3) and (5,7), left=2, right=5, top=3, bottom=7, giving a 4x5 crop starting at (2,3).
     * If no pixel qualifies, right stays below left and null is returned.
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0)   // pixel is not transparent
                {
                    if (x < left)
                        left = x;
                    if (x > right)
                        right = x;
                    if (y < top)
                        top = y;
                    if (y > bottom)
                        bottom = y;
                }
            }
        }
        if (right >= left && bottom >= top) {
            return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
        }
        return null; // Bitmap is entirely transparent
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for both the activity's buttons and the dialog's. The dialog cases use
        // fields set by the latest bindDialogViews.
        switch (view.getId()) {
            // Hides sticker controls and finishes without writing to
            // EditImageActivity.currentBitmap.
            case com.sollaVel.dslrcamera.R.id.text_Back:
                hideAllControls();
                finish();
                break;
            case com.sollaVel.dslrcamera.R.id.text_Next:
                // Hides sticker controls first, then renders captureFrame, trimmed to its
                // non-transparent area, into EditImageActivity.currentBitmap.
                hideAllControls();
                EditImageActivity.currentBitmap = captureView(captureFrame);
                finish();
                break;
            // Tapping the image itself hides the controls of all stickers.
            case com.sollaVel.dslrcamera.R.id.text_iv_Original_Image:
                hideAllControls();
                break;
            case com.sollaVel.dslrcamera.R.id.ll_Add_Text:
                // Hides controls on existing stickers before a new dialog replaces the dialog
                // fields.
                hideAllControls();
                showTextDialog();
                break;
            // Refuses to finish while the preview text is empty. Otherwise the panels are hidden,
            // textFrame is rendered and cropped into resultBitmap, and only then does
            // addStickerView run, since it reads resultBitmap.
            case com.sollaVel.dslrcamera.R.id.final_done:
                if (previewText.getText().toString().isEmpty()) {
                    // The empty-text snackbar used by the panel buttons: accent-colored message at
                    // 16 sp, anchored in the dialog's main frame.
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                } else {
                    sizeSeekLayout.setVisibility(View.GONE);
                    textCard.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    gradientLayout.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                    resultBitmap = captureView(textFrame);
                    addStickerView();
                    dialog.dismiss();
                }
                break;
            // Closes the panels, the dialog and then the whole activity. Stickers already added are
            // not captured.
            case com.sollaVel.dslrcamera.R.id.fback:
                sizeSeekLayout.setVisibility(View.GONE);
                textCard.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                gradientLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                dialog.dismiss();
                finish();
                break;
            // With empty input, sets an error on the field and leaves the card open. Otherwise it
            // closes the keyboard using the done button's window token, slides the card down and
            // applies the text.
            case com.sollaVel.dslrcamera.R.id.iv_done:
                if (editText.getText().toString().isEmpty()) {
                    editText.setError("Please Enter Text");
                } else {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                    textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_down));
                    applyTextFromInput();
                    textCard.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            // Opens the text card and hides the other inline panels, so only this one stays on
            // screen.
            case com.sollaVel.dslrcamera.R.id.iv_Enter_text:
                textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_up));
                textCard.setVisibility(View.VISIBLE);
                sizeSeekLayout.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                gradientLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                break;
            // The panel buttons from here on share one rule: with no preview text they show the
            // snackbar, otherwise they slide their own panel up and hide the rest.
            case com.sollaVel.dslrcamera.R.id.iv_size:
                if (previewText.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(TextActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                } else {
                    sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_up));
                    sizeSeekLayout.setVisibility(View.VISIBLE);
                    textCard.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    gradientLayout.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            // Closes the size panel; the size on the bar has already been applied live.
            case com.sollaVel.dslrcamera.R.id.iv_DoneSize:
                sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_down));
                sizeSeekLayout.setVisibility(View.GONE);
                gradientLayout.setVisibility(View.GONE);
                blurLayout.setVisibility(View.GONE);
                break;
            // Color uses a separate picker dialog, so every inline panel is hidden.
            case com.sollaVel.dslrcamera.R.id.iv_color:
                if (previewText.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(TextActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                } else {
                    showColorPicker();
                    sizeSeekLayout.setVisibility(View.GONE);
                    textCard.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    gradientLayout.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            case com.sollaVel.dslrcamera.R.id.iv_style:
                if (previewText.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(TextActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                } else {
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_up));
                    fontGrid.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.GONE);
                    textCard.setVisibility(View.GONE);
                    gradientLayout.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            // Shows the hint dialog and the gradient panel together; the hint appears on every
            // opening.
            case com.sollaVel.dslrcamera.R.id.iv_gradiont:
                if (previewText.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                } else {
                    showGradientDialog();
                    gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_up));
                    gradientLayout.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.GONE);
                    textCard.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.GONE);
                }
                break;
            // Closing the panel keeps the shader last set on the preview.
            case com.sollaVel.dslrcamera.R.id.iv_DoneGradiont:
                gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_down));
                gradientLayout.setVisibility(View.GONE);
                break;
            // Hides all panels before launching the recognizer; its result is applied through
            // onActivityResult.
            case com.sollaVel.dslrcamera.R.id.iv_Mic:
                blurLayout.setVisibility(View.GONE);
                sizeSeekLayout.setVisibility(View.GONE);
                textCard.setVisibility(View.GONE);
                fontGrid.setVisibility(View.GONE);
                gradientLayout.setVisibility(View.GONE);
                startSpeechInput();
                break;
            // Opening the blur panel leaves the current mask filter as it is; only a choice in its
            // radio group replaces it.
            case com.sollaVel.dslrcamera.R.id.iv_textblur:
                if (previewText.getText().toString().isEmpty()) {
                    Snackbar snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(com.sollaVel.dslrcamera.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(com.sollaVel.dslrcamera.R.color.colorAccent));
                    textView.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(TextActivity.this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                } else {
                    blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_up));
                    sizeSeekLayout.setVisibility(View.GONE);
                    textCard.setVisibility(View.GONE);
                    fontGrid.setVisibility(View.GONE);
                    gradientLayout.setVisibility(View.GONE);
                    blurLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Closing the panel keeps the last blur choice on the preview.
            case com.sollaVel.dslrcamera.R.id.iv_Donetextblur:
                blurLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.sollaVel.dslrcamera.R.anim.slide_down));
                blurLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Order matters: originalBitmap is read from EditImageActivity.currentBitmap before bindViews,
     * which sizes the frame and sets the image from it. setupBaseLayout runs before
     * ActivityUtils.setup is given baseContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sollaVel.dslrcamera.R.layout.activity_text);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());
        originalBitmap = EditImageActivity.currentBitmap;
        bindViews();
    }

    /**
     * Button listener that dismisses the AlertDialog it was built with; showGradientDialog uses it
     * for its OK button.
     */
    class DialogDismissListener implements DialogInterface.OnClickListener {
        final AlertDialog dialog;

        DialogDismissListener(AlertDialog alertDialog) {
            this.dialog = alertDialog;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            this.dialog.dismiss();
        }
    }
}
