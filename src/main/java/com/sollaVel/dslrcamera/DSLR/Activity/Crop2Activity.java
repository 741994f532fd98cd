/*
 * Crops the photo just captured and passes the result to the image editor. onCreate decodes the
 * file named by CameraActivity.capturedImage, scales it to the screen, stores it in
 * AppConstants.cropBitmap and shows it in the crop view in square mode. A single click listener
 * switches crop ratios and rotates the image. Done overwrites AppConstants.cropBitmap with the
 * crop and opens EditImageActivity. Back, from the toolbar or the device, asks for confirmation
 * first.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.isseiaoki.simplecropview.CropImageView;
import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.DSLR.Cameradata.CameraActivity;
import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AnalyticsHelper;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

public class Crop2Activity extends BaseActivity{

    /**
     * Assigned in bindButtons; the click listener and the rest of onCreate use it only after that
     * call.
     */
    private CropImageView cropView;

    /**
     * Must run after setContentView, since it looks up the crop view and every button in the
     * inflated layout and gives each the shared listener.
     */
    private void bindButtons() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back).setOnClickListener(clickListener);


        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);

        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);

    }

    /**
     * One listener serves every button and dispatches on the clicked view's id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Iv_back:
                    showResetDialog();
                    break;

                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns the image a quarter turn the other way from ROTATE_90D
                    // below.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                case R.id.buttonDone:
                    // The crop replaces the full scaled image in AppConstants.cropBitmap, which
                    // EditImageActivity takes as its starting image. Calling finish means Back
                    // from the editor does not return here.
                    AppConstants.cropBitmap = cropView.getCroppedBitmap();
                    startActivity(new Intent(Crop2Activity.this,EditImageActivity.class));
                    finish();
                    break;

                case R.id.buttonFree:
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;

                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;

                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;

                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;

                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;

                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;

                case R.id.buttonCustom:
                    // Sets a fixed 7 by 5 crop ratio rather than one of the preset modes.
                    cropView.setCustomRatio(7, 5);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * No only dismisses the dialog; Yes finishes the activity, so the crop is discarded and
     * AppConstants.cropBitmap keeps the scaled full image.
     */
    private void showResetDialog(){

        SweetAlertDialog dialog = new SweetAlertDialog(Crop2Activity.this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Are you sure?")
                .setContentText("You want to Reset All Changes ...!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * On a 1080x1920 screen, 3000x4000 is wider than the screen and becomes 1080x1440. 1000x3000
     * is only too tall and becomes 640x1920. 500x1000 fits, and its height-to-width ratio of 2
     * exceeds 1.5, so it becomes 960x1920. 800x1200 falls through to the last branch and is
     * enlarged to 1080x1620. Passing false for filter skips bilinear filtering when scaling.
     */
    Bitmap scaleToScreen(Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float scaledW = displayMetrics.widthPixels;
        float scaledH = displayMetrics.heightPixels;

        float actualW = bitmap.getWidth();
        float actualH = bitmap.getHeight();

        float aspectActualW = actualW / actualH;
        float aspectActualH = actualH / actualW;

        if (actualW > scaledW) {
            scaledH = aspectActualH * scaledW;
        } else if (actualH > scaledH) {
            scaledW = aspectActualW * scaledH;
        } else if (aspectActualW > 3f / 4f) {
            scaledH = aspectActualH * scaledW;
        } else if (aspectActualH > 3f / 2f) {
            scaledW = aspectActualW * scaledH;
        } else {
            scaledH = aspectActualH * scaledW;
        }

        return Bitmap.createScaledBitmap(bitmap, (int) scaledW, (int) scaledH, false);
    }

    @Override
    public void onBackPressed() {
        // The device Back key goes through the same confirmation as the toolbar back icon.
        showResetDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AnalyticsHelper.start(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());

        // The decoded file is scaled at once, so every later use of cropBitmap sees the
        // screen-sized copy.
        AppConstants.cropBitmap = BitmapFactory.decodeFile(CameraActivity.capturedImage.toString());
        AppConstants.cropBitmap = scaleToScreen(AppConstants.cropBitmap);

        bindButtons();

        // The stored bitmap is set only if the view does not already hold an image.
        if (cropView.getImageBitmap() == null)
            cropView.setImageBitmap(AppConstants.cropBitmap);

        // Square is the crop mode shown first; the ratio buttons change it.
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
    }


}
