/*
 * Maps an index 0..31 onto FAMILIES and the four Typeface style constants, NORMAL 0, BOLD 1,
 * ITALIC 2 and BOLD_ITALIC 3, and hands out each index through its own public method. Each fontN
 * ignores its Context and calls Typeface.create afresh every time.
 */
package com.sollaVel.dslrcamera.DSLR.text;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The 32 fonts of the text tool, taken from the system: font i is family i / 4 in style i % 4
 * (normal, bold, italic, bold italic), so no two share a family and a style.
 */
public class FontProvider {
    /**
     * Eight families, each giving four fonts; since font(int) is private, a family added here
     * needs four new public methods to reach it.
     */
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-light",
            "sans-serif-condensed", "sans-serif-thin", "sans-serif-medium", "cursive"};

    private static Typeface font(int index) {
        // Index 13 gives FAMILIES[3], sans-serif-light, in style 1, bold; index 32 or more runs
        // past the end of the array and throws.
        return Typeface.create(FAMILIES[index / 4], index % 4);
    }

    public static Typeface font0(Context context) {
        return font(0);
    }

    public static Typeface font1(Context context) {
        return font(1);
    }

    public static Typeface font2(Context context) {
        return font(2);
    }

    public static Typeface font3(Context context) {
        return font(3);
    }

    public static Typeface font4(Context context) {
        return font(4);
    }

    /**
     * Index 5: family 1, serif, style 1, bold.
     */
    public static Typeface font5(Context context) {
        return font(5);
    }

    public static Typeface font6(Context context) {
        return font(6);
    }

    public static Typeface font7(Context context) {
        return font(7);
    }

    public static Typeface font8(Context context) {
        return font(8);
    }

    public static Typeface font9(Context context) {
        return font(9);
    }

    public static Typeface font10(Context context) {
        return font(10);
    }

    /**
     * Index 11: family 2, monospace, style 3, bold italic.
     */
    public static Typeface font11(Context context) {
        return font(11);
    }

    public static Typeface font12(Context context) {
        return font(12);
    }

    public static Typeface font13(Context context) {
        return font(13);
    }

    public static Typeface font14(Context context) {
        return font(14);
    }

    /**
     * Index 15: family 3, sans-serif-light, style 3, bold italic.
     */
    public static Typeface font15(Context context) {
        return font(15);
    }

    public static Typeface font16(Context context) {
        return font(16);
    }

    public static Typeface font17(Context context) {
        return font(17);
    }

    public static Typeface font18(Context context) {
        return font(18);
    }

    public static Typeface font19(Context context) {
        return font(19);
    }

    /**
     * Index 20: family 5, sans-serif-thin, style 0, normal.
     */
    public static Typeface font20(Context context) {
        return font(20);
    }

    public static Typeface font21(Context context) {
        return font(21);
    }

    public static Typeface font22(Context context) {
        return font(22);
    }

    public static Typeface font23(Context context) {
        return font(23);
    }

    public static Typeface font24(Context context) {
        return font(24);
    }

    public static Typeface font25(Context context) {
        return font(25);
    }

    /**
     * Index 26: family 6, sans-serif-medium, style 2, italic.
     */
    public static Typeface font26(Context context) {
        return font(26);
    }

    public static Typeface font27(Context context) {
        return font(27);
    }

    public static Typeface font28(Context context) {
        return font(28);
    }

    public static Typeface font29(Context context) {
        return font(29);
    }

    public static Typeface font30(Context context) {
        return font(30);
    }

    /**
     * Index 31, the last: family 7, cursive, style 3, bold italic.
     */
    public static Typeface font31(Context context) {
        return font(31);
    }
}
