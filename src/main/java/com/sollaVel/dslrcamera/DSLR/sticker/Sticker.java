package com.sollaVel.dslrcamera.DSLR.sticker;

/**
 * One sticker of StickerCatalog: its picture, a drawable resource, and whether it is picked.
 */
public class Sticker {
    private final int imageResId;
    private boolean selected;

    public Sticker(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
