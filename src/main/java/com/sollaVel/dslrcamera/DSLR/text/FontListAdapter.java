/*
 * Shows a list of Typeface objects in a grid, with one TextView per position and each id being its
 * position; the sample text itself comes from the item_font layout.
 */
package com.sollaVel.dslrcamera.DSLR.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaVel.dslrcamera.R;

import java.util.ArrayList;

/**
 * Grid cells of the font picker, each a sample text drawn in its typeface.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Typeface> fonts;

    public FontListAdapter(Context context, ArrayList<Typeface> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int i) {
        return fonts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled cells keep their old text and take the new typeface on each call.
        if (view == null) {
            // The layout's root must be a TextView, as getView casts it.
            view = LayoutInflater.from(context).inflate(R.layout.item_font, viewGroup, false);
        }
        ((TextView) view).setTypeface(fonts.get(position));
        return view;
    }
}
