package com.sollaVel.dslrcamera.DSLR.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * The three gradients of the text tool, each spread across an area of the given size.
 */
public class GradientShaderFactory {
    private final int width;
    private final int height;

    public GradientShaderFactory(Context context, Point size) {
        this.width = size.x;
        this.height = size.y;
    }

    /**
     * Left to right, red through yellow to green.
     */
    public Shader firstShader() {
        return new LinearGradient(0, 0, width, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN},
                null, Shader.TileMode.CLAMP);
    }

    /**
     * Top to bottom, cyan to magenta.
     */
    public Shader secondShader() {
        return new LinearGradient(0, 0, 0, height, Color.CYAN, Color.MAGENTA, Shader.TileMode.CLAMP);
    }

    /**
     * Around the centre, blue through white and orange back to blue.
     */
    public Shader thirdShader() {
        return new SweepGradient(width / 2f, height / 2f,
                new int[]{Color.BLUE, Color.WHITE, 0xFFFF9800, Color.BLUE}, null);
    }
}
