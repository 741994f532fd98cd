/*
 * Binds any list of Sticker objects to a grid, with one ImageView per position and each item's id
 * being its position.
 */
package com.sollaVel.dslrcamera.DSLR.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollaVel.dslrcamera.R;

import java.util.List;

/**
 * Grid cells of stickers, each showing its picture on the highlight colour when it is selected.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final List stickers;

    public StickerAdapter(Context context, List stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int i) {
        return stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled cell is reused, so every property is set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sticker, viewGroup, false);
        }
        Sticker sticker = (Sticker) getItem(position);
        // The item_sticker layout's root must be an ImageView for this cast.
        ImageView picture = (ImageView) view;
        picture.setImageResource(sticker.getImageResId());
        // Resource 0 clears the background, so a recycled cell that last showed a selected sticker
        // loses its highlight.
        picture.setBackgroundResource(sticker.isSelected() ? R.color.custom_main : 0);
        return view;
    }
}
