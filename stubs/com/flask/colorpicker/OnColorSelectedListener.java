package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's listener, which is not served: told each colour that
 * is picked.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
