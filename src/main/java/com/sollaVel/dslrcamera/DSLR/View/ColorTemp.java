/*
 * Holds three channel values fixed in the constructor and only read back; the constructor takes
 * them as given, with no check against the 0..255 range.
 */
package com.sollaVel.dslrcamera.DSLR.View;

/**
 * One colour-temperature preset: the gain of each channel, 0..255.
 */
public class ColorTemp {
    private final int red;
    private final int green;
    private final int blue;

    public ColorTemp(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
