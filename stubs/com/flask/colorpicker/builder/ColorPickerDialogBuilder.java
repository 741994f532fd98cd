package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the colour picker library's dialog builder, which is not served. The dialog offers
 * a row of colour swatches, as many as the density, with hues evenly spread around the colour
 * wheel. A tap picks a swatch and tells the listener; the positive button hands the picked colour
 * on. showColorEdit(true) shows the picked colour as #AARRGGBB text above the swatches, where a
 * colour can also be typed; setColorEditTextColor is that text's colour.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private int selectedColor = Color.WHITE;
    private int density = 10;
    private OnColorSelectedListener colorListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The one wheel type there is, FLOWER, lays the swatches out in a row.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        this.showColorEdit = showColorEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    public AlertDialog build() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText colorEdit = new EditText(context);
        colorEdit.setText(hex(selectedColor));
        colorEdit.setTextColor(colorEditTextColor);
        colorEdit.setVisibility(showColorEdit ? View.VISIBLE : View.GONE);
        content.addView(colorEdit);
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
                    shape.setStroke(6, Color.BLACK);
                    colorEdit.setText(hex(color));
                    if (colorListener != null) {
                        colorListener.onColorSelected(color);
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
                        // A typed colour counts when it parses; other text leaves the picked one.
                        try {
                            selectedColor = Color.parseColor(colorEdit.getText().toString().trim());
                        } catch (IllegalArgumentException notAColor) {
                        }
                        positiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
