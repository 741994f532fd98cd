/*
 * Edits the cropped image by sending it through separate tool screens and keeps an undo/redo
 * history of the results. The working image is the static currentBitmap, which starts as
 * AppConstants.cropBitmap. When a tool screen returns, onActivityResult pushes currentBitmap as it
 * stands onto undoStack and shows it; undo and redo move entries between the two stacks. Holding
 * the compare button overlays the unedited crop. Next renders the whole image container, trims its
 * transparent border, saves a JPEG to external storage and opens SaveShare only if the write
 * succeeded.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sollaVel.dslrcamera.DSLR.AppConstants;
import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EditImageActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout effectButton,stickerButton,adjustButton,textButton;
    private ImageView backButton,nextButton,undoButton,redoButton;
    private FrameLayout imageContainer;
    private ImageView originalImageView;
    private ImageView compareImageView;
    private ImageView compareButton;
    private ImageView effectIcon,adjustIcon,textIcon,stickerIcon;
    private TextView effectLabel,adjustLabel,stickerLabel,textLabel;



    /**
     * The image on display and the value pushed to the history. It is public and static, so it can
     * be read or replaced outside this class.
     */
    public static Bitmap currentBitmap;


    /**
     * undoStack's bottom entry is always the starting crop added in onCreate, and undo never pops
     * it. The top entry is the one shown. redoStack holds undone entries, newest last, until a
     * tool returns.
     */
    public static ArrayList undoStack = new ArrayList();
    public static ArrayList redoStack = new ArrayList();


    /**
     * The view must already be laid out, because Bitmap.createBitmap throws on a zero width or
     * height. The snapshot includes every child drawn inside the view. The result is null if every
     * pixel is transparent.
     */
    private Bitmap captureView(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return trimTransparent(bitmap);
    }

    /**
     * The name is the time to the second, so two saves in the same second share a name, and the
     * later write overwrites the earlier file. savedImagePath is set before writing, so it is set
     * even if the write fails; the result tells whether the file was written.
     */
    private boolean saveImageToCache(Bitmap sbmp){


        Log.v("TAG", "saveImageInCache is called");
         /*  Save Final Bitmap  */
        File dir = Environment.getExternalStorageDirectory();
        // The save folder is the external storage root, then AppConstants.appFolder, then
        // AppConstants.albumFolder; savedImagePath below is built from the same parts.
        File myDir = new File(dir.getAbsolutePath()+"/"+AppConstants.appFolder+"/"+AppConstants.albumFolder);
        myDir.mkdirs();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = formatter.format(new Date());
        String fname = currentDateandTime + ".jpeg";

        File file = new File(myDir,fname);
        file.renameTo(file);
        // cacheUri is only written to the log.
        String cacheUri ="file://"+dir.getAbsolutePath()+"/"+AppConstants.appFolder+"/"+AppConstants.albumFolder+"/"+fname;
        AppConstants.savedImagePath = dir.getAbsolutePath()+"/"+AppConstants.appFolder+"/"+AppConstants.albumFolder+"/"+fname;

        Log.d("cache uri=",cacheUri);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no alpha channel, so any transparent pixels lose their transparency in
            // the saved file.
            sbmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

            // let the media scanner index the saved file
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            // saveAndShare opens SaveShare only when the file was written.
            e.printStackTrace();
            return false;
        }
        return true;
    }




    /**
     * Reads currentBitmap, so it must run after onCreate has set it. The container is sized to the
     * bitmap's exact pixel dimensions and centered, so captureView later renders the image at that
     * size.
     */
    private void bindViews(){

        nextButton = (ImageView) findViewById(R.id.editing_Next);
        nextButton.setOnClickListener(this);

        backButton  = (ImageView) findViewById(R.id.editing_Back);
        backButton.setOnClickListener(this);

        redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(this);

        undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(this);

        imageContainer = (FrameLayout) findViewById(R.id.fl_Image_Container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                currentBitmap.getWidth(),
                currentBitmap.getHeight(),
                Gravity.CENTER
        );
        imageContainer.setLayoutParams(params);

        originalImageView = (ImageView) findViewById(R.id.iv_Original_Image);
        originalImageView.setImageBitmap(currentBitmap);

        compareImageView = (ImageView) findViewById(R.id.iv_CompareImage);
        // This overlay always holds AppConstants.cropBitmap, the unedited starting image, however
        // many edits have been made.
        compareImageView.setImageBitmap(AppConstants.cropBitmap);

        compareButton = (ImageView) findViewById(R.id.iv_Compare);
        compareButton.setOnTouchListener(new View.OnTouchListener () {
            @Override
            public boolean onTouch (View v, MotionEvent event) {
                // ACTION_DOWN shows the overlay and ACTION_UP hides it, so it stays visible only
                // while the finger is down. Other actions return false and change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        compareImageView.setVisibility(View.GONE);
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        compareImageView.setVisibility(View.VISIBLE);
                        return true;
                }
                return  false;
            }
        });

        effectLabel = (TextView) findViewById(R.id.tv_Effect);
        effectIcon = (ImageView) findViewById (R.id.ll_Effect);
        effectButton = (LinearLayout) findViewById(R.id.lll_Effect);
        effectButton.setOnClickListener(this);

        adjustLabel = (TextView) findViewById(R.id.tv_adjust);
        adjustIcon = (ImageView) findViewById (R.id.ll_adjust);
        adjustButton = (LinearLayout) findViewById(R.id.lll_adjust);
        adjustButton.setOnClickListener(this);

        stickerLabel = (TextView) findViewById(R.id.tv_sticker);
        stickerIcon = (ImageView) findViewById (R.id.ll_sticker);
        stickerButton = (LinearLayout) findViewById(R.id.lll_sticker);
        stickerButton.setOnClickListener(this);

        textLabel = (TextView) findViewById(R.id.tv_text);
        textIcon = (ImageView) findViewById (R.id.ll_text);
        textButton = (LinearLayout) findViewById(R.id.lll_text);
        textButton.setOnClickListener(this);

        resetToolColors();

    }

    /**
     * Turns all four tools white; onClick then tints only the one just chosen, so a single tool
     * stays highlighted.
     */
    private void resetToolColors () {
        adjustIcon.setColorFilter (getResources ().getColor (R.color.white));
        adjustLabel.setTextColor (getResources ().getColor (R.color.white));
        effectIcon.setColorFilter (getResources ().getColor (R.color.white));
        effectLabel.setTextColor (getResources ().getColor (R.color.white));
        textIcon.setColorFilter (getResources ().getColor (R.color.white));
        textLabel.setTextColor (getResources ().getColor (R.color.white));
        stickerIcon.setColorFilter (getResources ().getColor (R.color.white));
        stickerLabel.setTextColor (getResources ().getColor (R.color.white));
    }

    /**
     * Captures the container rather than currentBitmap alone, so anything drawn over the image
     * inside the container is part of the saved picture.
     */
    private void saveAndShare(){
        AppConstants.editedBitmap = captureView(imageContainer);
        if (saveImageToCache(AppConstants.editedBitmap)) {
            startActivity(new Intent(EditImageActivity.this,SaveShare.class));
        } else {
            Snackbar.make(imageContainer, "Image not saved", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the newest undone entry back onto undoStack and shows it. With undoStack [c,a,b], an
     * undo leaves [c,a] with redoStack [b]; a redo restores [c,a,b] and shows b.
     */
    private void redo(){

        if(redoStack.size() == 0){

            Snackbar snackbar = Snackbar.make(imageContainer,"No Task to redo",Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }else {
            undoStack.add(redoStack.get(redoStack.size() - 1));
            redoStack.remove(redoStack.size() - 1);
            currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
            originalImageView.setImageBitmap(currentBitmap);
        }
    }

    private void undo(){

        // A size of 1 means only the starting crop is left, and that entry is never removed.
        if(undoStack.size() == 1){

            Snackbar snackbar = Snackbar.make(imageContainer,"No Task to undo",Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }else{
            redoStack.add(undoStack.get(undoStack.size() - 1));
            undoStack.remove(undoStack.size() - 1);

            // When only the base entry remains, the view shows AppConstants.cropBitmap itself.
            // From [c,a], an undo leaves [c] with redoStack [a] and shows the crop.
            if(undoStack.size() == 1){
                currentBitmap = AppConstants.cropBitmap;
            }else{
                currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
            }

            originalImageView.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Yes finishes this screen and starts MainActivity with NEW_TASK and CLEAR_TASK, which clears
     * the whole task, so the crop and edit screens are gone and unsaved edits are lost.
     */
    private void confirmExit(){

        SweetAlertDialog dialog = new SweetAlertDialog(EditImageActivity.this, SweetAlertDialog.WARNING_TYPE);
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
                        Intent intent = new Intent(EditImageActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Finds the bounding box of pixels with nonzero alpha by reading every pixel, so the cost
     * grows with width times height. On a 10x10 image whose only opaque pixels are (2,3) and
     * (5,7), the box runs from x 2 to 5 and y 3 to 7, giving a 4x5 result. If no pixel is found,
     * endX stays -1, which is below startX, and the method returns null.
     */
    Bitmap  trimTransparent(Bitmap original){

        int startX = original.getWidth(), startY = original.getHeight();
        int endX = -1, endY = -1;
        for (int y = 0; y < original.getHeight(); ++y){
            for (int x = 0; x < original.getWidth(); ++x){
                // In the packed ARGB int, alpha is the top byte, hence the shift by 24 and the
                // mask.
                if (((original.getPixel(x, y) >> 24) & 0xff) > 0){
                    startX = x < startX ? x : startX;
                    endX = x > endX ? x : endX;
                    startY = y < startY ? y : startY;
                    endY = y > endY ? y : endY;
                }
            }
        }

        if (endY < startY || endX < startX){
            return null;
        }

        return  Bitmap.createBitmap(original, startX, startY, endX - startX + 1, endY - startY + 1);
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2, 3, 4 and 5 match the effect, adjust, sticker and text launches in
        // onClick. Each pushes a new entry, after which the undone ones no longer apply.
        redoStack.clear();
        // resultCode and data are never read, so any return with codes 2 to 5 pushes
        // currentBitmap, even when it is the same image already on top. redoStack is cleared for
        // every request code.
        switch (requestCode) {


            case 2: {
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            }

            case 3: {
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            }

            case 4: {
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            }

            case 5: {
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.editing_Back: {
                confirmExit();
                break;
            }

            case R.id.undo: {
                undo();
                break;
            }

            case R.id.redo: {
                redo();
                break;
            }
            case R.id.editing_Next: {
                saveAndShare();
                break;
            }

            // The chosen tool keeps its highlight after it returns, until another tool is picked.
            case R.id.lll_Effect: {
                resetToolColors();
                effectIcon.setColorFilter (getResources ().getColor (R.color.custom_main));
                effectLabel.setTextColor (getResources ().getColor (R.color.custom_main));
                startActivityForResult(new Intent(EditImageActivity.this,EffactActivity.class), 2);
                break;
            }



            case R.id.lll_adjust: {
                resetToolColors();
                adjustIcon.setColorFilter (getResources ().getColor (R.color.custom_main));
                adjustLabel.setTextColor (getResources ().getColor (R.color.custom_main));
                startActivityForResult(new Intent(EditImageActivity.this,AdjustActivity.class), 3);
                break;
            }

            case R.id.lll_sticker: {
                resetToolColors();
                stickerIcon.setColorFilter (getResources ().getColor (R.color.custom_main));
                stickerLabel.setTextColor (getResources ().getColor (R.color.custom_main));
                startActivityForResult(new Intent(EditImageActivity.this,StickerActivity.class), 4);
                break;
            }

            case R.id.lll_text: {
                resetToolColors();
                textIcon.setColorFilter (getResources ().getColor (R.color.custom_main));
                textLabel.setTextColor (getResources ().getColor (R.color.custom_main));
                startActivityForResult(new Intent(EditImageActivity.this,TextActivity.class), 5);
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());

        // currentBitmap must be set before bindViews reads it. Both stacks are static, so they are
        // cleared here to drop any history left from an earlier visit; then the crop is pushed as
        // the base entry that undo keeps.
        currentBitmap = AppConstants.cropBitmap;
        undoStack.clear();
        redoStack.clear();
        undoStack.add(currentBitmap);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The device Back key asks for the same confirmation as the toolbar back button.
        confirmExit();
    }

}
