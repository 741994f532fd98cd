package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.c_2;
import com.b.a.e_2;

/**
 * Stand-in for the colour picker library's dialog builder, which is not served. The dialog offers
 * a row of colour swatches, as many as the density, with hues evenly spread around the colour
 * wheel. A tap picks a swatch and tells the listener; the positive button hands the picked colour
 * on. a(boolean) shows a bar with the picked colour above the swatches; c(int) is the colour of
 * the picked swatch's border.
 */
public class b_2 {
    private final Context context;
    private int selectedColor = Color.WHITE;
    private int density = 10;
    private e_2 colorListener;
    private String positiveText;
    private a_2 positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showPreview;
    private int borderColor = Color.BLACK;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The one wheel type there is, FLOWER, lays the swatches out in a row.
     */
    public b_2 a(c_2.a_2 wheelType) {
        return this;
    }

    public b_2 b(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(e_2 listener) {
        colorListener = listener;
        return this;
    }

    public b_2 a(String text, a_2 listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public b_2 a(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    public b_2 c(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public AlertDialog a() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(selectedColor);
        preview.setVisibility(showPreview ? View.VISIBLE : View.GONE);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48));
        final LinearLayout swatches = new LinearLayout(context);
        content.addView(swatches, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            final GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            View swatch = new View(context);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedColor = color;
                    for (int k = 0; k < swatches.getChildCount(); k++) {
                        ((GradientDrawable) swatches.getChildAt(k).getBackground()).setStroke(0, 0);
                    }
                    shape.setStroke(6, borderColor);
                    preview.setBackgroundColor(color);
                    if (colorListener != null) {
                        colorListener.a(color);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.a(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
