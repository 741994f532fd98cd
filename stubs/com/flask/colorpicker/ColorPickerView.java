package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's colour wheel, which is not served: only its wheel
 * types, of which the app asks for FLOWER.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
