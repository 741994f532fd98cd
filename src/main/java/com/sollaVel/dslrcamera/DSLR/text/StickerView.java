package com.sollaVel.dslrcamera.DSLR.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A movable picture: a text image from the text tool or a sticker from the sticker tool.
 */
public class StickerView extends StickerBase {
    private final ImageView imageView;

    public StickerView(Context context, HideControlsCallback hideControlsCallback) {
        super(context, hideControlsCallback);
        imageView = new ImageView(context);
        setContentView(imageView);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
