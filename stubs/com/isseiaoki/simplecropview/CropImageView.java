/*
 * The frame here is fixed and cannot be touched. In SimpleCropView the user drags and resizes the
 * frame, so FREE there allows any rectangle and FIT_IMAGE keeps the image's ratio. Here both crop
 * the whole image, and rotateImage rotates at once.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the crop view library, which is not served, with the members that Crop2Activity
 * calls. The crop frame is the largest centred rectangle of the mode's ratio inside the image;
 * FREE and FIT_IMAGE take the whole image. The frame is drawn over the image, and
 * getCroppedBitmap returns its pixels.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint();
    private Bitmap imageBitmap;
    /**
     * Width to height of the frame; 0 for the whole image.
     */
    private int ratioX;
    private int ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.ratioX, mode.ratioY);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(),
                imageBitmap.getHeight(), matrix, true));
    }

    private Rect cropFrame() {
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        if (ratioX == 0) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        int frameHeight = width * ratioY / ratioX;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * ratioX / ratioY;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedBitmap() {
        Rect frame = cropFrame();
        return Bitmap.createBitmap(imageBitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageBitmap == null) {
            return;
        }
        RectF frame = new RectF(cropFrame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
