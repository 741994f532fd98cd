/*
 * Keeps one list, stickerViews, of every StickerView made here, and the shared callback walks it
 * so that touching one sticker hides the frames and delete buttons of the rest. onResume rebinds
 * the grid to StickerCatalog.selectedStickers, and a tap on the grid adds a new view for the
 * tapped sticker. Next hides every control first and then draws captureFrame into a new bitmap, so
 * the result holds the picture and its stickers without their frames.
 */
package com.sollaVel.dslrcamera.DSLR.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollaVel.dslrcamera.DSLR.sticker.Sticker;
import com.sollaVel.dslrcamera.DSLR.sticker.StickerAdapter;
import com.sollaVel.dslrcamera.DSLR.sticker.StickerCatalog;
import com.sollaVel.dslrcamera.DSLR.text.StickerBase;
import com.sollaVel.dslrcamera.DSLR.text.StickerView;
import com.sollaVel.dslrcamera.R;
import com.sollaVel.dslrcamera.helpers.ActivityUtils;
import com.sollaVel.dslrcamera.helpers.AppUtils;
import com.sollaVel.dslrcamera.helpers.BaseActivity;

import java.util.ArrayList;

/**
 * Sticker screen: stickers picked in AddStickerActivity are listed, and a tap places one on
 * EditImageActivity.currentBitmap as a movable StickerView. Next replaces currentBitmap with the
 * picture and its stickers; Back leaves it as it was.
 */
public class StickerActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout captureFrame;
    private FrameLayout stickerContainer;
    private GridView selectedGrid;
    /**
     * Views stay here after their delete button takes them off the screen, and hideAllControls
     * still reaches them.
     */
    private final ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Given to each new StickerView; StickerBase calls it on every touch down before showing that
     * view's own controls.
     */
    private final StickerBase.HideControlsCallback hideControlsCallback = new StickerBase.HideControlsCallback() {
        @Override
        public void onHideControls() {
            hideAllControls();
        }
    };

    private void hideAllControls() {
        for (StickerView stickerView : stickerViews) {
            stickerView.setControlItemsHidden(true);
        }
    }

    /**
     * Draws the view as it is laid out at that moment into a new ARGB_8888 bitmap of the view's
     * width and height; a view not yet measured has zero size, and createBitmap throws for that.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        setupBaseLayout();
        ActivityUtils.setup(getApplicationContext(), baseContainer);
        AppUtils.init(getApplicationContext());

        Bitmap picture = EditImageActivity.currentBitmap;
        captureFrame = (FrameLayout) findViewById(R.id.sticker_fl_Main);
        // The frame is sized to the picture, so the capture on Next keeps its size.
        captureFrame.setLayoutParams(new FrameLayout.LayoutParams(picture.getWidth(), picture.getHeight(), Gravity.CENTER));
        ((ImageView) findViewById(R.id.sticker_iv_Original_Image)).setImageBitmap(picture);
        stickerContainer = (FrameLayout) findViewById(R.id.fl_Sticker);

        selectedGrid = (GridView) findViewById(R.id.gridSelectedStickers);
        selectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes selectedStickers itself, the list the grid's adapter shows,
                // so the tapped cell and the sticker match; the raw list needs the cast.
                Sticker sticker = (Sticker) StickerCatalog.selectedStickers.get(position);
                StickerView stickerView = new StickerView(StickerActivity.this, hideControlsCallback);
                stickerView.setImageBitmap(BitmapFactory.decodeResource(getResources(), sticker.getImageResId()));
                // Hides the controls of stickers already placed, so only the new one, whose frame
                // and button StickerBase shows from the start, has them visible.
                hideAllControls();
                stickerViews.add(stickerView);
                stickerContainer.addView(stickerView);
            }
        });

        findViewById(R.id.sticker_Back).setOnClickListener(this);
        findViewById(R.id.sticker_Next).setOnClickListener(this);
        findViewById(R.id.ll_Add_Sticker).setOnClickListener(this);
    }

    /**
     * Lists the picked stickers again on return from AddStickerActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter on every resume, the first one included, shows picks changed in
        // AddStickerActivity.
        selectedGrid.setAdapter(new StickerAdapter(this, StickerCatalog.selectedStickers));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Add_Sticker:
                startActivity(new Intent(this, AddStickerActivity.class));
                break;
            case R.id.sticker_Next:
                // Controls must hide before the capture, or the frames and X buttons would be
                // drawn into the picture.
                hideAllControls();
                EditImageActivity.currentBitmap = captureView(captureFrame);
                finish();
                break;
            case R.id.sticker_Back:
                finish();
                break;
        }
    }
}
